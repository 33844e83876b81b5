/*
 * Pairs a chosen menu option with the text shown for it, as an immutable value that Gson fills
 * from JSON and Android can carry in a Parcel. The Parcel constructor reads displayValue and then
 * menuOption, the order writeToParcel writes them, and passes both to the checking constructor.
 * Because neither field may be null, equals and hashCode use them without null guards.
 */
package com.ralvaren.android.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

final class AutoParcelGson_GuestMenuOrderOption extends GuestMenuOrderOption {
    public static final Parcelable.Creator<AutoParcelGson_GuestMenuOrderOption> CREATOR =
            new Parcelable.Creator<AutoParcelGson_GuestMenuOrderOption>() {
                @Override
                public AutoParcelGson_GuestMenuOrderOption createFromParcel(final Parcel in) {
                    return new AutoParcelGson_GuestMenuOrderOption(in);
                }

                @Override
                public AutoParcelGson_GuestMenuOrderOption[] newArray(int size) {
                    return new AutoParcelGson_GuestMenuOrderOption[size];
                }
            };
    private static final ClassLoader CL =
            AutoParcelGson_GuestMenuOrderOption.class.getClassLoader();
    @SerializedName("displayValue")
    private final String displayValue;
    @SerializedName("menuOption")
    private final MenuItemOption menuOption;

    /**
     * Throws NullPointerException for either null argument, so a parcel holding a null fails on
     * read instead of producing a half-filled object.
     */
    AutoParcelGson_GuestMenuOrderOption(String displayValue,
                                        MenuItemOption menuOption) {
        if (displayValue == null) {
            throw new NullPointerException("Null displayValue");
        }
        this.displayValue = displayValue;
        if (menuOption == null) {
            throw new NullPointerException("Null menuOption");
        }
        this.menuOption = menuOption;
    }

    private AutoParcelGson_GuestMenuOrderOption(final Parcel in) {
        this(
                (String) in.readValue(CL),
                (MenuItemOption) in.readValue(CL)
        );
    }

    @Override
    public String getDisplayValue() {
        return displayValue;
    }

    @Override
    public MenuItemOption getMenuOption() {
        return menuOption;
    }

    @Override
    public String toString() {
        return "GuestMenuOrderOption{"
                + "displayValue=" + displayValue
                + ", menuOption=" + menuOption
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Accepts any GuestMenuOrderOption and compares through its getters, not only instances of
        // this class.
        if (o instanceof GuestMenuOrderOption) {
            GuestMenuOrderOption that = (GuestMenuOrderOption) o;
            return this.displayValue.equals(that.getDisplayValue())
                    && this.menuOption.equals(that.getMenuOption());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Field order matters to the multiply-then-XOR mixing, so swapping the two steps would
        // change the resulting hashes.
        int h = 1;
        h *= 1000003;
        h ^= displayValue.hashCode();
        h *= 1000003;
        h ^= menuOption.hashCode();
        return h;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // menuOption is tagged by writeValue and later cast back to MenuItemOption, so its type
        // must be one that a Parcel can write.
        dest.writeValue(displayValue);
        dest.writeValue(menuOption);
    }
}
