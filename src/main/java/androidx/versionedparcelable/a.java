/*
 * Reads and writes VersionedParcel data on an android.os.Parcel as a run of records, each an int
 * size, an int field id and then the field's data. On write, setOutputField finishes the open
 * field, remembers where the new size slot sits and writes a zero there plus the id; closeField
 * later seeks back and stores the record's length. On read, readField walks records from
 * mNextRead, jumping by each stored size, until it meets the wanted id or passes it. The value
 * methods then read or write at the parcel's current position, so they follow the matching
 * readField or setOutputField.
 */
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

class a extends VersionedParcel {

    private final Parcel mParcel;
    private final String mPrefix;

    /**
     * Maps a field id to the parcel offset of its size slot. mCurrentField is the field being
     * written, mNextRead the read cursor, mFieldId the id of the last record read, and
     * mOffset..mEnd the readable range.
     */
    private final SparseIntArray mPositionLookup = new SparseIntArray();
    private final int mEnd;
    private final int mOffset;
    private int mCurrentField = -1;
    private int mNextRead = 0;
    private int mFieldId = -1;

    /**
     * Covers the parcel from its current position to its data size, with an empty prefix and new
     * caches.
     */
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
        mParcel = p;
        this.mOffset = start;
        this.mEnd = end;
        this.mNextRead = start;
        this.mPrefix = prefix;
    }

    @Override
    protected VersionedParcel createSubParcel() {
        // The child starts at the current position. It ends at the next record's start, or at mEnd
        // when nothing has been read yet (mNextRead == mOffset). It shares this parcel's caches.
        return new a(mParcel, mParcel.dataPosition(),
                mNextRead == mOffset ? mEnd : mNextRead, mPrefix + "  ",
                mReadCache, mWriteCache, mParcelizerCache);
    }

    @Override
    public void closeField() {
        // A value of -1 means no field is open yet, so the first setOutputField has nothing to
        // finish.
        if (mCurrentField >= 0) {
            final int offset = mPositionLookup.get(mCurrentField);
            final int pos = mParcel.dataPosition();
            // Seek back to the size slot, store the record length, then restore the position so
            // later writes append; e.g. slot at 100 and position 112 after the id and one int
            // store 12.
            mParcel.setDataPosition(offset);
            mParcel.writeInt(pos - offset);
            mParcel.setDataPosition(pos);
        }
    }

    @Override
    public boolean readField(int fieldId) {
        while (mNextRead < mEnd) {
            // A header read by an earlier call may already match, in which case no seek is made.
            if (mFieldId == fieldId) {
                return true;
            } else if (String.valueOf(mFieldId).compareTo(String.valueOf(fieldId)) > 0) {
                // Reached when the last id compares greater as a decimal string: last read 5
                // against wanted 3 gives "5" > "3", so false without moving. The initial -1
                // compares lower than any non-negative id, since '-' sorts before the digits.
                return false;
            } else {

                mParcel.setDataPosition(mNextRead);

                final int size = mParcel.readInt();
                mFieldId = mParcel.readInt();
                // The size counts its own slot and the id slot, so adding it lands on the next
                // record's header.
                mNextRead += size;
            }
        }
        // Once the cursor reaches mEnd, the answer rests on the last header read.
        return mFieldId == fieldId;
    }

    @Override
    public void setOutputField(int fieldId) {
        closeField();
        mCurrentField = fieldId;
        // Recorded before the placeholder so closeField can find the size slot.
        mPositionLookup.put(fieldId, mParcel.dataPosition());
        // Size placeholder, overwritten by closeField() when the field is closed.
        writeInt(0);
        writeInt(fieldId);
    }

    @Override
    public void writeInt(int val) {
        mParcel.writeInt(val);
    }

    @Override
    public int readInt() {
        return mParcel.readInt();
    }

    @Override
    protected void writeCharSequence(CharSequence val) {
        TextUtils.writeToParcel(val, mParcel, 0);
    }

    @Override
    protected CharSequence readCharSequence() {
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(mParcel);
    }

    @Override
    public void writeString(String val) {
        mParcel.writeString(val);
    }

    @Override
    public String readString() {
        return mParcel.readString();
    }

    @Override
    public void writeBoolean(boolean val) {
        // Booleans travel as ints; readBoolean treats any non-zero value as true.
        mParcel.writeInt(val ? 1 : 0);
    }

    @Override
    public boolean readBoolean() {
        return mParcel.readInt() != 0;
    }

    @Override
    public <T extends Parcelable> T readParcelable() {
        // Unparcels with this class's loader.
        return mParcel.readParcelable(a.class.getClassLoader());
    }

    @Override
    public void writeParcelable(Parcelable val) {
        mParcel.writeParcelable(val, 0);
    }

    @Override
    public void writeByteArray(byte[] b) {
        // A length of -1 marks null, which readByteArray turns back into null.
        if (b != null) {
            mParcel.writeInt(b.length);
            mParcel.writeByteArray(b);
        } else {
            mParcel.writeInt(-1);
        }
    }

    @Override
    public byte[] readByteArray() {
        int len = mParcel.readInt();
        if (len < 0) {
            return null;
        } else {
            byte[] bytes = new byte[len];
            mParcel.readByteArray(bytes);
            return bytes;
        }
    }

    // The rest of VersionedParcel's abstract members, each read or written straight on the parcel.
    @Override
    public void writeByteArray(byte[] b, int offset, int len) {
        if (b != null) {
            mParcel.writeInt(b.length);
            mParcel.writeByteArray(b, offset, len);
        } else {
            mParcel.writeInt(-1);
        }
    }

    @Override
    public void writeLong(long val) {
        mParcel.writeLong(val);
    }

    @Override
    public void writeFloat(float val) {
        mParcel.writeFloat(val);
    }

    @Override
    public void writeDouble(double val) {
        mParcel.writeDouble(val);
    }

    @Override
    public void writeStrongBinder(IBinder val) {
        mParcel.writeStrongBinder(val);
    }

    @Override
    public void writeStrongInterface(IInterface val) {
        mParcel.writeStrongInterface(val);
    }

    @Override
    public void writeBundle(Bundle val) {
        mParcel.writeBundle(val);
    }

    @Override
    public long readLong() {
        return mParcel.readLong();
    }

    @Override
    public float readFloat() {
        return mParcel.readFloat();
    }

    @Override
    public double readDouble() {
        return mParcel.readDouble();
    }

    @Override
    public IBinder readStrongBinder() {
        return mParcel.readStrongBinder();
    }

    @Override
    public Bundle readBundle() {
        return mParcel.readBundle(getClass().getClassLoader());
    }
}
