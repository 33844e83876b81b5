package unnamed;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

/**
 * Used by the decompiled LogRequest (a datatransport-style proto model, not served): writes an
 * object's {@link ProtoField} getters in protobuf wire format, in tag order. Null values are left
 * out, each collection element is written as one field, numbers and booleans as varints, strings
 * and byte arrays as length-delimited fields, other objects as nested messages.
 */
final class ProtoEncoder {

    static byte[] encode(Object message) {
        List<Method> getters = new ArrayList<>();
        for (Method m : message.getClass().getMethods()) {
            if (m.isAnnotationPresent(ProtoField.class)) getters.add(m);
        }
        getters.sort(Comparator.comparingInt(m -> m.getAnnotation(ProtoField.class).tag()));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Method getter : getters) {
            Object value;
            try {
                value = getter.invoke(message);
            } catch (IllegalAccessException | InvocationTargetException e) {
                throw new IllegalStateException(e);
            }
            int tag = getter.getAnnotation(ProtoField.class).tag();
            if (value instanceof Collection) {
                for (Object item : (Collection<?>) value) writeField(out, tag, item);
            } else {
                writeField(out, tag, value);
            }
        }
        return out.toByteArray();
    }

    private static void writeField(ByteArrayOutputStream out, int tag, Object value) {
        if (value == null) return;
        if (value instanceof Number || value instanceof Boolean) {
            writeVarint(out, tag << 3);
            writeVarint(out, value instanceof Boolean ? ((Boolean) value ? 1 : 0) : ((Number) value).longValue());
            return;
        }
        byte[] bytes = value instanceof String ? ((String) value).getBytes(StandardCharsets.UTF_8)
                : value instanceof byte[] ? (byte[]) value : encode(value);
        writeVarint(out, (tag << 3) | 2);
        writeVarint(out, bytes.length);
        out.write(bytes, 0, bytes.length);
    }

    private static void writeVarint(ByteArrayOutputStream out, long value) {
        while ((value & ~0x7FL) != 0) {
            out.write((int) ((value & 0x7F) | 0x80));
            value >>>= 7;
        }
        out.write((int) value);
    }
}
