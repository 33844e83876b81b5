package androidx.versionedparcelable;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import java.lang.reflect.Method;

import unnamed.c1;

/**
 * Each field is written as a record of [size, field id, data]. The size counts the whole record,
 * including both header ints.
 */
class a extends VersionedParcel {

    private final Parcel e;
    private final String h;

    /**
     * Maps a field id to the parcel offset of its size slot. i is the field being written, j the
     * read cursor, k the id of the last record read, and f..g the readable range.
     */
    private final SparseIntArray d = new SparseIntArray();
    private final int g;
    private final int f;
    private int i = -1;
    private int j = 0;
    private int k = -1;

    a(Parcel p) {
        this(p, p.dataPosition(), p.dataSize(), "", new c1<String,
                        Method>(),
                new c1<String, Method>(),
                new c1<String, Class>());
    }

    private a(Parcel p, int start, int end, String prefix,
            c1<String, Method> readCache,
            c1<String, Method> writeCache,
            c1<String, Class> parcelizerCache) {
        super(readCache, writeCache, parcelizerCache);
        e = p;
        this.f = start;
        this.g = end;
        this.j = start;
        this.h = prefix;
    }

    @Override
    protected VersionedParcel b() {
        // The child starts at the current position. It ends at the next record's start, or at g
        // when nothing has been read yet (j == f). It shares this parcel's caches.
        return new a(e, e.dataPosition(),
                j == f ? g : j, h + "  ",
                a, b, c);
    }

    @Override
    public void a() {
        // Back-patches the size of the field being written. Example: a size slot at 100 with data
        // ending at 140 writes 40 at 100, then restores 140.
        if (i >= 0) {
            final int offset = d.get(i);
            final int pos = e.dataPosition();
            e.setDataPosition(offset);
            e.writeInt(pos - offset);
            e.setDataPosition(pos);
        }
    }

    @Override
    public boolean m(int fieldId) {
        while (j < g) {
            if (k == fieldId) {
                return true;
            } else if (String.valueOf(k).compareTo(String.valueOf(fieldId)) > 0) {
                return false;
            } else {

                e.setDataPosition(j);

                final int size = e.readInt();
                k = e.readInt();
                // Jumps past the whole record, header included, to the next size slot.
                j += size;
            }
        }
        return k == fieldId;
    }

    @Override
    public void w(int fieldId) {
        // Closes the previous field first, so its size is patched before a new header starts.
        a();
        i = fieldId;
        d.put(fieldId, e.dataPosition());
        // Size placeholder, overwritten by a() when the field is closed.
        E(0);
        E(fieldId);
    }

    @Override
    public void E(int val) {
        e.writeInt(val);
    }

    @Override
    public int o() {
        return e.readInt();
    }

    @Override
    protected void C(CharSequence val) {
        TextUtils.writeToParcel(val, e, 0);
    }

    @Override
    protected CharSequence k() {
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(e);
    }

    @Override
    public void I(String val) {
        e.writeString(val);
    }

    @Override
    public String s() {
        return e.readString();
    }

    @Override
    public void y(boolean val) {
        e.writeInt(val ? 1 : 0);
    }

    @Override
    public boolean g() {
        return e.readInt() != 0;
    }

    @Override
    public <T extends Parcelable> T q() {
        return e.readParcelable(a.class.getClassLoader());
    }

    @Override
    public void G(Parcelable val) {
        e.writeParcelable(val, 0);
    }

    @Override
    public void A(byte[] b) {
        // A null array is written as length -1. The reader returns null for any negative length.
        if (b != null) {
            e.writeInt(b.length);
            e.writeByteArray(b);
        } else {
            e.writeInt(-1);
        }
    }

    @Override
    public byte[] i() {
        int len = e.readInt();
        if (len < 0) {
            return null;
        } else {
            byte[] bytes = new byte[len];
            e.readByteArray(bytes);
            return bytes;
        }
    }
}
