/*
 * Holds one value that an inventory item stores for a form field: two ids, an optional text value
 * and an optional list of images. Gson fills the fields by the @SerializedName keys, and Android
 * moves it between components through writeToParcel and CREATOR. The Parcel path rebuilds it
 * through the package constructor, so the non-null rule on both ids is checked again on read.
 * equals and hashCode use the same four fields in the same order, so they agree with each other.
 */
package com.ralvaren.android.models.inventory;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralvaren.android.models.Image;

import java.util.List;

import com.google.gson.annotations.SerializedName;

final class AutoParcelGson_FieldValue extends FieldValue {

    /**
     * Android finds this static field by name to unparcel instances; createFromParcel hands the
     * Parcel to the private constructor, and newArray only allocates an empty typed array.
     */
    public static final Parcelable.Creator<AutoParcelGson_FieldValue> CREATOR = new Parcelable.Creator<AutoParcelGson_FieldValue>() {
        @Override
        public AutoParcelGson_FieldValue createFromParcel(Parcel in) {
            return new AutoParcelGson_FieldValue(in);
        }

        @Override
        public AutoParcelGson_FieldValue[] newArray(int size) {
            return new AutoParcelGson_FieldValue[size];
        }
    };
    /**
     * Passed to every readValue so that Parcelable entries nested in the values, such as the Image
     * elements of the list, can be resolved to their classes.
     */
    private static final ClassLoader CL = AutoParcelGson_FieldValue.class.getClassLoader();
    @SerializedName("fieldId")
    private final Long realFieldId;
    @SerializedName("inventoryItemFieldId")
    private final Long invItemFieldId;
    @SerializedName("value")
    private final String value;
    @SerializedName("attachments")
    private final List<Image> attachmentsRaw;

    AutoParcelGson_FieldValue(
            Long realFieldId,
            Long invItemFieldId,
            String value,
            List<Image> attachmentsRaw) {
        // Both ids must be non-null because equals, hashCode and toString use them without checks;
        // value and attachmentsRaw may be null.
        if (realFieldId == null) {
            throw new NullPointerException("Null realFieldId");
        }
        this.realFieldId = realFieldId;
        if (invItemFieldId == null) {
            throw new NullPointerException("Null invItemFieldId");
        }
        this.invItemFieldId = invItemFieldId;
        this.value = value;
        this.attachmentsRaw = attachmentsRaw;
    }

    /**
     * Reads in exactly the order writeToParcel writes, so reordering either side shifts every
     * field; a null id read here fails in the constructor's check.
     */
    private AutoParcelGson_FieldValue(Parcel in) {
        this(
                (Long) in.readValue(CL),
                (Long) in.readValue(CL),
                (String) in.readValue(CL),
                (List<Image>) in.readValue(CL));
    }

    @Override
    List<Image> attachmentsRaw() {
        return attachmentsRaw;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof FieldValue) {
            FieldValue that = (FieldValue) o;
            // Accepts any FieldValue and reads it through its accessors, so instances of other
            // subclasses with equal values compare equal; two nulls count as equal.
            return (this.realFieldId.equals(that.realFieldId()))
                    && (this.invItemFieldId.equals(that.invItemFieldId()))
                    && ((this.value == null) ? (that.value() == null) : this.value.equals(that.value()))
                    && ((this.attachmentsRaw == null) ? (that.attachmentsRaw() == null) : this.attachmentsRaw.equals(that.attachmentsRaw()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each step multiplies by 1000003 and XORs in one field's hash, with 0 for null; for
        // realFieldId 1, h becomes 1000003 ^ 1 = 1000002 before the next field, and int overflow
        // simply wraps.
        int h = 1;
        h *= 1000003;
        h ^= ((realFieldId.hashCode()));
        h *= 1000003;
        h ^= ((invItemFieldId.hashCode()));
        h *= 1000003;
        h ^= ((value == null) ? 0 : this.value.hashCode());
        h *= 1000003;
        h ^= ((attachmentsRaw == null) ? 0 : this.attachmentsRaw.hashCode());
        return h;
    }

    @Override
    Long invItemFieldId() {
        return invItemFieldId;
    }

    @Override
    Long realFieldId() {
        return realFieldId;
    }

    @Override
    public String toString() {
        return "FieldValue{"
                + "realFieldId=" + realFieldId + ", "
                + "invItemFieldId=" + invItemFieldId + ", "
                + "value=" + value + ", "
                + "attachmentsRaw=" + attachmentsRaw
                + "}";
    }

    @Override
    @SuppressWarnings("unchecked")
    public String value() {
        return value;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue records each value's type with it, which is what lets the constructor cast
        // readValue results back; nulls are written as a null marker.
        dest.writeValue(this.realFieldId);
        dest.writeValue(this.invItemFieldId);
        dest.writeValue(this.value);
        dest.writeValue(this.attachmentsRaw);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
