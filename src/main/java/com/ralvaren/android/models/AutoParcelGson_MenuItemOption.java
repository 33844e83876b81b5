/*
 * Describes one configurable option of a menu item: its type, allowed values, default, flags and
 * nested children. The readonly, value and images fields carry no @SerializedName, so Gson maps
 * them by its field naming policy. The package constructor serves direct creation and the Parcel
 * constructor. The Parcel constructor reads values in the order writeToParcel writes them, and
 * that order follows the constructor parameters rather than the field declarations. Only name and
 * rawType are required.
 */
package com.ralvaren.android.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralvaren.android.models.forms.ImageDto;

import java.util.List;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
final class AutoParcelGson_MenuItemOption extends MenuItemOption {

    /**
     * Android finds this field by name when unparcelling. createFromParcel delegates to the
     * private Parcel constructor, and newArray returns null-filled slots.
     */
    public static final Parcelable.Creator<AutoParcelGson_MenuItemOption> CREATOR =
            new Parcelable.Creator<AutoParcelGson_MenuItemOption>() {
                @Override
                public AutoParcelGson_MenuItemOption createFromParcel(
                        Parcel source) {
                    return new AutoParcelGson_MenuItemOption(source);
                }

                @Override
                public AutoParcelGson_MenuItemOption[] newArray(
                        int size) {
                    return new AutoParcelGson_MenuItemOption[size];
                }
            };
    /**
     * Lets readValue resolve the classes of nested values such as KeyValue, ImageDto and Child.
     */
    private static final ClassLoader classLoader = AutoParcelGson_MenuItemOption
            .class.getClassLoader();
    @SerializedName("id")
    private final long id;
    @SerializedName("name")
    private final String name;
    @SerializedName("required")
    private final boolean required;
    /**
     * The JSON key "dataType" is stored as rawType, which is exposed only through the
     * package-private getRawType.
     */
    @SerializedName("dataType")
    private final KeyValue rawType;
    @SerializedName("sortIndex")
    private final Integer sortIndex;
    @SerializedName("valueList")
    private final List<String> valueList;
    @SerializedName("emptyNotAsap")
    private final boolean emptyNotAsap;
    /**
     * JSON spells the key "multiLine" while the field is multiline. The annotation alone ties them
     * together.
     */
    @SerializedName("multiLine")
    private final boolean multiline;
    @SerializedName("internal")
    private final boolean internal;
    /**
     * Declared as Object, so its runtime type is whatever Gson or the Parcel produced.
     * writeToParcel can only write it if Parcel.writeValue supports that type, and writeValue
     * throws a RuntimeException for a type it cannot marshal.
     */
    @SerializedName("defaultValue")
    private final Object defaultValue;
    @SerializedName("children")
    private final List<Child> children;
    /**
     * These three have no JSON annotation and come first in the Parcel order.
     */
    private final boolean readonly;
    private final String value;
    private final List<ImageDto> images;

    /**
     * Rejects a null name or rawType with a NullPointerException. Every list, value, sortIndex and
     * defaultValue may be null. The parameter order here fixes the Parcel order.
     */
    AutoParcelGson_MenuItemOption(
            boolean readonly,
            String value,
            List<ImageDto> images,
            Integer sortIndex,
            long id,
            String name,
            boolean required,
            KeyValue rawType,
            List<String> valueList,
            boolean emptyNotAsap,
            boolean multiline,
            List<Child> children,
            boolean internal,
            Object defaultValue) {
        this.readonly = readonly;
        this.value = value;
        this.images = images;
        this.sortIndex = sortIndex;
        this.id = id;
        if (name == null) {
            throw new NullPointerException("Null getName");
        }
        this.name = name;
        this.required = required;
        if (rawType == null) {
            throw new NullPointerException("Null getRawType");
        }
        this.rawType = rawType;
        this.valueList = valueList;
        this.emptyNotAsap = emptyNotAsap;
        this.multiline = multiline;
        this.children = children;
        this.internal = internal;
        this.defaultValue = defaultValue;
    }

    private AutoParcelGson_MenuItemOption(
            Parcel in) {
        // Reads fourteen values in writeToParcel order. The Boolean and Long values are unboxed
        // into primitive fields, and the last value is passed uncast because defaultValue is an
        // Object. List casts are unchecked, so element types are not verified here.
        this(
                (Boolean) in.readValue(classLoader),
                (String) in.readValue(classLoader),
                (List<ImageDto>) in.readValue(classLoader),
                (Integer) in.readValue(classLoader),
                (Long) in.readValue(classLoader),
                (String) in.readValue(classLoader),
                (Boolean) in.readValue(classLoader),
                (KeyValue) in.readValue(classLoader),
                (List<String>) in.readValue(classLoader),
                (Boolean) in.readValue(classLoader),
                (Boolean) in.readValue(classLoader),
                (List<Child>) in.readValue(classLoader),
                (Boolean) in.readValue(classLoader),
                in.readValue(classLoader)
        );
    }

    @Override
    public Object defaultValue() {
        return defaultValue;
    }

    @Override
    public List<Child> getChildren() {
        return children;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public List<ImageDto> getImages() {
        return images;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    KeyValue getRawType() {
        return rawType;
    }

    @Override
    public Integer getSortIndex() {
        return sortIndex;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public List<String> getValueList() {
        return valueList;
    }

    @Override
    public boolean isEmptyNotAsap() {
        return emptyNotAsap;
    }

    @Override
    public boolean isInternal() {
        return internal;
    }

    @Override
    public boolean isMultiline() {
        return multiline;
    }

    @Override
    public boolean isReadonly() {
        return readonly;
    }

    @Override
    public boolean isRequired() {
        return required;
    }

    @Override
    public String toString() {
        return "MenuItemOption{"
                + "isReadonly=" + readonly
                + ", getValue=" + value
                + ", getImages=" + images
                + ", getSortIndex=" + sortIndex
                + ", getId=" + id
                + ", getName=" + name
                + ", isRequired=" + required
                + ", getRawType=" + rawType
                + ", getValueList=" + valueList
                + ", isEmptyNotAsap=" + emptyNotAsap
                + ", isMultiline=" + multiline
                + ", getChildren=" + children
                + ", isInternal=" + internal
                + ", defaultValue=" + defaultValue
                + "}";
    }

    /**
     * Returns 0: nothing written here is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes readonly, value, images, sortIndex and id first, then the remaining fields as the
     * constructor lists them. Inserting a field in the middle shifts every later read in the
     * Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.readonly);
        dest.writeValue(this.value);
        dest.writeValue(this.images);
        dest.writeValue(this.sortIndex);
        dest.writeValue(this.id);
        dest.writeValue(this.name);
        dest.writeValue(this.required);
        dest.writeValue(this.rawType);
        dest.writeValue(this.valueList);
        dest.writeValue(this.emptyNotAsap);
        dest.writeValue(this.multiline);
        dest.writeValue(this.children);
        dest.writeValue(this.internal);
        dest.writeValue(this.defaultValue);
    }
}
