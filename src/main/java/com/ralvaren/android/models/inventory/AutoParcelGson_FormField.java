/*
 * Describes one field of a form: its id, sort position, name, four boolean flags, a data type, its
 * options and an optional default value. Gson maps JSON keys onto the fields, so "required",
 * "multiLine", "dataType" and "options" land in isRequired, isMultiline, rawType and valueList. To
 * parcel, writeToParcel writes the ten values in a fixed order, and CREATOR reads them back in the
 * same order into the constructor. The constructor is where the non-null rules live. Only the
 * accessors expose data; nothing here changes after construction.
 */
package com.ralvaren.android.models.inventory;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralvaren.android.models.KeyValue;
import com.ralvaren.android.models.forms.FormOptionValue;

import java.util.List;

import com.google.gson.annotations.SerializedName;

final class AutoParcelGson_FormField extends FormField {

    public static final Parcelable.Creator<AutoParcelGson_FormField> CREATOR = new Parcelable.Creator<AutoParcelGson_FormField>() {
        @Override
        public AutoParcelGson_FormField createFromParcel(Parcel in) {
            return new AutoParcelGson_FormField(in);
        }

        @Override
        public AutoParcelGson_FormField[] newArray(int size) {
            return new AutoParcelGson_FormField[size];
        }
    };
    /**
     * Class loader for readValue, needed to resolve KeyValue, the FormOptionValue list elements
     * and whatever type defaultValue holds.
     */
    private static final ClassLoader CL = AutoParcelGson_FormField.class.getClassLoader();
    @SerializedName("id")
    private final long getId;
    @SerializedName("sortIndex")
    private final Integer getSortIndex;
    @SerializedName("name")
    private final String name;
    @SerializedName("required")
    private final boolean isRequired;
    @SerializedName("isReadonly")
    private final boolean isReadonly;
    @SerializedName("multiLine")
    private final boolean isMultiline;
    @SerializedName("dataType")
    private final KeyValue rawType;
    @SerializedName("requiredToClose")
    private final boolean isRequiredToClose;
    @SerializedName("options")
    private final List<FormOptionValue> valueList;
    /**
     * Typed as Object, so parcelling works only when the held value is a type Parcel.writeValue
     * supports, and the read side gets back whatever type was written.
     */
    @SerializedName("defaultValue")
    private final Object defaultValue;

    AutoParcelGson_FormField(
            long getId,
            Integer getSortIndex,
            String name,
            boolean isRequired,
            boolean isReadonly,
            boolean isMultiline,
            KeyValue rawType,
            boolean isRequiredToClose,
            List<FormOptionValue> valueList,
            Object defaultValue) {
        // getId and the flags are primitives and need no check; getSortIndex and defaultValue may
        // be null, while name, rawType and valueList must not be.
        this.getId = getId;
        this.getSortIndex = getSortIndex;
        if (name == null) {
            throw new NullPointerException("Null name");
        }
        this.name = name;
        this.isRequired = isRequired;
        this.isReadonly = isReadonly;
        this.isMultiline = isMultiline;
        if (rawType == null) {
            throw new NullPointerException("Null rawType");
        }
        this.rawType = rawType;
        this.isRequiredToClose = isRequiredToClose;
        // A field with no options must still carry a list; an empty list passes this check.
        if (valueList == null) {
            throw new NullPointerException("Null valueList");
        }
        this.valueList = valueList;
        this.defaultValue = defaultValue;
    }

    /**
     * The primitive parameters take the boxed Long and Boolean values by unboxing, so a null in
     * those slots would throw; writeToParcel always boxes real primitives there, so its output
     * never holds such nulls.
     */
    private AutoParcelGson_FormField(Parcel in) {
        this(
                (Long) in.readValue(CL),
                (Integer) in.readValue(CL),
                (String) in.readValue(CL),
                (Boolean) in.readValue(CL),
                (Boolean) in.readValue(CL),
                (Boolean) in.readValue(CL),
                (KeyValue) in.readValue(CL),
                (Boolean) in.readValue(CL),
                (List<FormOptionValue>) in.readValue(CL),
                in.readValue(CL));
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object defaultValue() {
        return defaultValue;
    }

    @Override
    public long getId() {
        return getId;
    }

    @Override
    public Integer getSortIndex() {
        return getSortIndex;
    }

    @Override
    public boolean isMultiline() {
        return isMultiline;
    }

    @Override
    public boolean isReadonly() {
        return isReadonly;
    }

    @Override
    public boolean isRequired() {
        return isRequired;
    }

    @Override
    public boolean isRequiredToClose() {
        return isRequiredToClose;
    }

    @Override
    public String name() {
        return name;
    }

    @Override
    KeyValue rawType() {
        return rawType;
    }

    /**
     * Prints every field, expanding the option list through each element's own toString.
     */
    @Override
    public String toString() {
        return "FormField{"
                + "getId=" + getId + ", "
                + "getSortIndex=" + getSortIndex + ", "
                + "name=" + name + ", "
                + "isRequired=" + isRequired + ", "
                + "isReadonly=" + isReadonly + ", "
                + "isMultiline=" + isMultiline + ", "
                + "rawType=" + rawType + ", "
                + "isRequiredToClose=" + isRequiredToClose + ", "
                + "valueList=" + valueList + ", "
                + "defaultValue=" + defaultValue
                + "}";
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<FormOptionValue> valueList() {
        return valueList;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void writeToParcel(Parcel dest, int flags) {
        // The primitives are boxed to Long and Boolean here, matching the casts in the Parcel
        // constructor; the order of these ten writes is the wire format.
        dest.writeValue(this.getId);
        dest.writeValue(this.getSortIndex);
        dest.writeValue(this.name);
        dest.writeValue(this.isRequired);
        dest.writeValue(this.isReadonly);
        dest.writeValue(this.isMultiline);
        dest.writeValue(this.rawType);
        dest.writeValue(this.isRequiredToClose);
        dest.writeValue(this.valueList);
        dest.writeValue(this.defaultValue);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
