package androidx.versionedparcelable;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import java.lang.reflect.Method;

import androidx.collection.ArrayMap;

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
        this(p, p.dataPosition(), p.dataSize(), "", new ArrayMap<String,
                        Method>(),
                new ArrayMap<String, Method>(),
                new ArrayMap<String, Class>());
    }

    private a(Parcel p, int start, int end, String prefix,
            ArrayMap<String, Method> readCache,
            ArrayMap<String, Method> writeCache,
            ArrayMap<String, Class> parcelizerCache) {
        super(readCache, writeCache, parcelizerCache);
        e = p;
        this.f = start;
        this.g = end;
        this.j = start;
        this.h = prefix;
    }

    @Override
    protected VersionedParcel createSubParcel() {
        // The child starts at the current position. It ends at the next record's start, or at g
        // when nothing has been read yet (j == f). It shares this parcel's caches.
        return new a(e, e.dataPosition(),
                j == f ? g : j, h + "  ",
                mReadCache, mWriteCache, mParcelizerCache);
    }

    @Override
    public void closeField() {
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
    public boolean readField(int fieldId) {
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
    public void setOutputField(int fieldId) {
        // Closes the previous field first, so its size is patched before a new header starts.
        closeField();
        i = fieldId;
        d.put(fieldId, e.dataPosition());
        // Size placeholder, overwritten by closeField() when the field is closed.
        writeInt(0);
        writeInt(fieldId);
    }

    @Override
    public void writeInt(int val) {
        e.writeInt(val);
    }

    @Override
    public int readInt() {
        return e.readInt();
    }

    @Override
    protected void writeCharSequence(CharSequence val) {
        TextUtils.writeToParcel(val, e, 0);
    }

    @Override
    protected CharSequence readCharSequence() {
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(e);
    }

    @Override
    public void writeString(String val) {
        e.writeString(val);
    }

    @Override
    public String readString() {
        return e.readString();
    }

    @Override
    public void writeBoolean(boolean val) {
        e.writeInt(val ? 1 : 0);
    }

    @Override
    public boolean readBoolean() {
        return e.readInt() != 0;
    }

    @Override
    public <T extends Parcelable> T readParcelable() {
        return e.readParcelable(a.class.getClassLoader());
    }

    @Override
    public void writeParcelable(Parcelable val) {
        e.writeParcelable(val, 0);
    }

    @Override
    public void writeByteArray(byte[] b) {
        // A null array is written as length -1. The reader returns null for any negative length.
        if (b != null) {
            e.writeInt(b.length);
            e.writeByteArray(b);
        } else {
            e.writeInt(-1);
        }
    }

    @Override
    public byte[] readByteArray() {
        int len = e.readInt();
        if (len < 0) {
            return null;
        } else {
            byte[] bytes = new byte[len];
            e.readByteArray(bytes);
            return bytes;
        }
    }

    // The rest of VersionedParcel's abstract members, each read or written straight on the parcel.
    @Override
    public void writeByteArray(byte[] b, int offset, int len) {
        if (b != null) {
            e.writeInt(b.length);
            e.writeByteArray(b, offset, len);
        } else {
            e.writeInt(-1);
        }
    }

    @Override
    public void writeLong(long val) {
        e.writeLong(val);
    }

    @Override
    public void writeFloat(float val) {
        e.writeFloat(val);
    }

    @Override
    public void writeDouble(double val) {
        e.writeDouble(val);
    }

    @Override
    public void writeStrongBinder(IBinder val) {
        e.writeStrongBinder(val);
    }

    @Override
    public void writeStrongInterface(IInterface val) {
        e.writeStrongInterface(val);
    }

    @Override
    public void writeBundle(Bundle val) {
        e.writeBundle(val);
    }

    @Override
    public long readLong() {
        return e.readLong();
    }

    @Override
    public float readFloat() {
        return e.readFloat();
    }

    @Override
    public double readDouble() {
        return e.readDouble();
    }

    @Override
    public IBinder readStrongBinder() {
        return e.readStrongBinder();
    }

    @Override
    public Bundle readBundle() {
        return e.readBundle(getClass().getClassLoader());
    }
}
