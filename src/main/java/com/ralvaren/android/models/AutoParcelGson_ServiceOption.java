/*
 * Holds one service option as an immutable value object that Gson fills from JSON through the
 * @SerializedName keys and that Android can pass around as a Parcelable. The package-private
 * constructor is the only place the fields are set, and it rejects a null name, rawType or
 * optionValues. The Parcel constructor feeds that constructor values read back in exactly the
 * order writeToParcel writes them. The accessors return the stored fields unchanged, and toString
 * lists all fourteen of them.
 */
package com.ralvaren.android.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralvaren.android.models.forms.FormOptionValue;
import com.ralvaren.android.models.forms.ImageDto;

import java.util.List;

import com.google.gson.annotations.SerializedName;

final class AutoParcelGson_ServiceOption extends ServiceOption {
    /**
     * Android looks up this public static CREATOR to rebuild instances from a Parcel.
     * createFromParcel delegates to the private Parcel constructor, and newArray only allocates an
     * empty array of the requested size.
     */
    public static final Parcelable.Creator<com.ralvaren.android.models.AutoParcelGson_ServiceOption> CREATOR = new Parcelable.Creator<com.ralvaren.android.models.AutoParcelGson_ServiceOption>() {
        @Override
        public com.ralvaren.android.models.AutoParcelGson_ServiceOption createFromParcel(Parcel source) {
            return new com.ralvaren.android.models.AutoParcelGson_ServiceOption(source);
        }

        @Override
        public com.ralvaren.android.models.AutoParcelGson_ServiceOption[] newArray(int size) {
            return new com.ralvaren.android.models.AutoParcelGson_ServiceOption[size];
        }
    };
    /**
     * Class loader passed to every readValue call so that nested values of this app's own types,
     * such as the ImageDto and FormOptionValue lists, can be loaded when they are rebuilt.
     */
    private static final ClassLoader CL = (com.ralvaren.android.models.AutoParcelGson_ServiceOption.class.getClassLoader());
    @SerializedName("id")
    private final long id;
    @SerializedName("name")
    private final String name;
    @SerializedName("required")
    private final boolean isRequired;
    @SerializedName("dataType")
    private final KeyValue rawType;
    @SerializedName("valueList")
    private final List<String> valueList;
    @SerializedName("emptyNotAsap")
    private final boolean isEmptyNotAsap;
    @SerializedName("multiLine")
    private final boolean isMultiline;
    @SerializedName("internal")
    private final boolean isInternal;
    @SerializedName("options")
    private final List<FormOptionValue> optionValues;
    @SerializedName("defaultValue")
    private final Object defaultValue;
    private final boolean isReadonly;
    private final String getValue;
    private final List<ImageDto> getImages;
    @SerializedName("sortIndex")
    private final Integer sortIndex;

    /**
     * This parameter order is the Parcel wire order: writeToParcel writes the fields in this
     * sequence and the Parcel constructor passes its reads back positionally, so reordering one
     * without the other breaks round trips.
     */
    AutoParcelGson_ServiceOption(
            boolean isReadonly,
            String value,
            List<ImageDto> images,
            Integer sortIndex,
            long id,
            String name,
            boolean isRequired,
            KeyValue rawType,
            List<String> valueList,
            boolean isEmptyNotAsap,
            boolean isMultiline,
            boolean isInternal,
            List<FormOptionValue> optionValues,
            Object defaultValue) {
        this.isReadonly = isReadonly;
        this.getValue = value;
        this.getImages = images;
        this.sortIndex = sortIndex;
        this.id = id;
        // Only name, rawType and optionValues must be non-null; every other reference, including
        // sortIndex, valueList and images, is stored as given and may be null.
        if (name == null) {
            throw new NullPointerException("Null getName");
        }
        this.name = name;
        this.isRequired = isRequired;
        if (rawType == null) {
            throw new NullPointerException("Null getRawType");
        }
        this.rawType = rawType;
        this.valueList = valueList;
        this.isEmptyNotAsap = isEmptyNotAsap;
        this.isMultiline = isMultiline;
        this.isInternal = isInternal;
        if (optionValues == null) {
            throw new NullPointerException("Null getOptionValues");
        }
        this.optionValues = optionValues;
        this.defaultValue = defaultValue;
    }

    /**
     * Reads fourteen values positionally. The Boolean and Long casts are unboxed into primitive
     * parameters, so a null read in one of those slots throws a NullPointerException instead of
     * defaulting to false or 0.
     */
    private AutoParcelGson_ServiceOption(Parcel in) {
        this(
                (Boolean) in.readValue(CL),
                (String) in.readValue(CL),
                (List<ImageDto>) in.readValue(CL),
                (Integer) in.readValue(CL),
                (Long) in.readValue(CL),
                (String) in.readValue(CL),
                (Boolean) in.readValue(CL),
                (KeyValue) in.readValue(CL),
                (List<String>) in.readValue(CL),
                (Boolean) in.readValue(CL),
                (Boolean) in.readValue(CL),
                (Boolean) in.readValue(CL),
                (List<FormOptionValue>) in.readValue(CL),
                in.readValue(CL)
        );
    }

    @Override
    public boolean isReadonly() {
        return isReadonly;
    }

    @Override
    public String getValue() {
        return getValue;
    }

    @Override
    public List<ImageDto> getImages() {
        return getImages;
    }

    @Override
    public Integer getSortIndex() {
        return sortIndex;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean isRequired() {
        return isRequired;
    }

    @Override
    KeyValue getRawType() {
        return rawType;
    }

    @Override
    public List<String> getValueList() {
        return valueList;
    }

    @Override
    public boolean isEmptyNotAsap() {
        return isEmptyNotAsap;
    }

    @Override
    public boolean isMultiline() {
        return isMultiline;
    }

    @Override
    public boolean isInternal() {
        return isInternal;
    }

    @Override
    public List<FormOptionValue> getOptionValues() {
        return optionValues;
    }

    @Override
    public Object defaultValue() {
        return defaultValue;
    }

    @Override
    public String toString() {
        return "ServiceOption{"
                + "isReadonly=" + isReadonly
                + ", getValue=" + getValue
                + ", getImages=" + getImages
                + ", getSortIndex=" + sortIndex
                + ", getId=" + id
                + ", getName=" + name
                + ", isRequired=" + isRequired
                + ", getRawType=" + rawType
                + ", getValueList=" + valueList
                + ", isEmptyNotAsap=" + isEmptyNotAsap
                + ", isMultiline=" + isMultiline
                + ", isInternal=" + isInternal
                + ", getOptionValues=" + optionValues
                + ", defaultValue=" + defaultValue
                + "}";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue boxes each primitive, so it comes back from readValue as a Boolean or a Long,
        // matching the casts in the Parcel constructor; a null reference is written as a null
        // marker and read back as null.
        dest.writeValue(isReadonly);
        dest.writeValue(getValue);
        dest.writeValue(getImages);
        dest.writeValue(sortIndex);
        dest.writeValue(id);
        dest.writeValue(name);
        dest.writeValue(isRequired);
        dest.writeValue(rawType);
        dest.writeValue(valueList);
        dest.writeValue(isEmptyNotAsap);
        dest.writeValue(isMultiline);
        dest.writeValue(isInternal);
        dest.writeValue(optionValues);
        // defaultValue is an untyped Object, so it must hold a type that Parcel.writeValue can
        // marshal, or writing fails at runtime.
        dest.writeValue(defaultValue);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
