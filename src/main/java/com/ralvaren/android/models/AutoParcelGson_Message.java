/*
 * Holds a message's id, text, creation date and optional author name, filled by Gson from "id",
 * "text", "dateCreated" and "employeeName" or rebuilt from a Parcel. equals and hashCode use the
 * same four fields, so two equal messages of this class hash alike and can share a set or map.
 */
package com.ralvaren.android.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
final class AutoParcelGson_Message extends Message {

    /**
     * Android's entry point for unparcelling. It delegates to the private Parcel constructor, so
     * text and creationDate are checked there too.
     */
    public static final Parcelable.Creator<AutoParcelGson_Message> CREATOR =
            new Parcelable.Creator<AutoParcelGson_Message>() {
                @Override
                public AutoParcelGson_Message createFromParcel(
                        Parcel source) {
                    return new AutoParcelGson_Message(source);
                }

                @Override
                public AutoParcelGson_Message[] newArray(
                        int size) {
                    return new AutoParcelGson_Message[size];
                }
            };
    private static final ClassLoader classLoader = AutoParcelGson_Message.class
            .getClassLoader();
    @SerializedName("id")
    private final long id;
    @SerializedName("text")
    private final String text;
    @SerializedName("dateCreated")
    private final Date creationDate;
    @SerializedName("employeeName")
    private final String authorName;

    /**
     * text and creationDate are required, and authorName may be null. The Date is kept by
     * reference, so mutating it afterwards changes this message's equality and hash.
     */
    AutoParcelGson_Message(
            long id,
            String text,
            Date creationDate,
            String authorName) {
        this.id = id;
        if (text == null) {
            throw new NullPointerException("Null text");
        }
        this.text = text;
        if (creationDate == null) {
            throw new NullPointerException("Null creationDate");
        }
        this.creationDate = creationDate;
        this.authorName = authorName;
    }

    private AutoParcelGson_Message(
            Parcel in) {
        // Same order as writeToParcel. The Date travels as a Serializable value through writeValue
        // and readValue.
        this(
                (Long) in.readValue(classLoader),
                (String) in.readValue(classLoader),
                (Date) in.readValue(classLoader),
                (String) in.readValue(classLoader)
        );
    }

    @Override
    String authorName() {
        return authorName;
    }

    @Override
    Date creationDate() {
        return creationDate;
    }

    @Override
    public boolean equals(
            Object o) {
        if (o == this) {
            return true;
        }
        // Accepts any Message and reads the other side through its accessors. Date.equals compares
        // millisecond times, and a null authorName matches only another null.
        if (o instanceof Message) {
            Message that = (Message) o;
            return this.id == that.getId()
                    && this.text.equals(that.text())
                    && this.creationDate.equals(that.creationDate())
                    && (this.authorName == null ? that.authorName() == null
                    : this.authorName.equals(that.authorName()));
        }
        return false;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public int hashCode() {
        // Multiplies by 1000003 before folding in each field. The compound ^= narrows the long to
        // int, so id adds the low 32 bits of (high half XOR id). For example, id 0x100000002 gives
        // 1 ^ 0x100000002 = 0x100000003, narrowed to 3. A null authorName adds 0.
        int h = 1;
        h *= 1000003;
        h ^= (id >>> 32) ^ id;
        h *= 1000003;
        h ^= text.hashCode();
        h *= 1000003;
        h ^= creationDate.hashCode();
        h *= 1000003;
        h ^= (authorName == null) ? 0 : authorName.hashCode();
        return h;
    }

    @Override
    public String text() {
        return text;
    }

    @Override
    public String toString() {
        return "Message{"
                + "getId=" + id
                + ", text=" + text
                + ", creationDate=" + creationDate
                + ", authorName=" + authorName
                + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order is the contract with the Parcel constructor: id, text, creationDate,
     * authorName.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeValue(this.text);
        dest.writeValue(this.creationDate);
        dest.writeValue(this.authorName);
    }
}
