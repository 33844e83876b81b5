/*
 * Parcelable hotel configuration, fetched through the application object, that adds label
 * fallbacks, currency formatting, time zone conversion and facility lookup to its mapped fields.
 * Transient fields cache values derived on first call, namely image URLs, the Joda and java.util
 * time zones and the ISO-format flag. The code here never resets these caches, so later changes to
 * the underlying data are not reflected in them. The custom font file is also transient, and it
 * stays null until setCustomFont is called.
 */
package com.ralvaren.android.models;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.ralvaren.android.RalvaRen;
import com.ralvaren.android.models.inventory.FormField;
import com.ralvaren.android.production.R;

import java.io.File;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.joda.time.DateTimeZone;

import unnamed.ColorUtils;
import unnamed.ObjectUtils;
import com.google.gson.annotations.SerializedName;
import auto.parcelgson.AutoParcelGson;

@AutoParcelGson
public abstract class Hotel extends AliceSortableEntity<Hotel> implements HotelBase {

    /**
     * The application context must be an RalvaRen. The cast fails otherwise.
     */
    public static Hotel from(Context context) {
        return ((RalvaRen) context.getApplicationContext()).getHotel();
    }

    private static final float CURRENCY_EPSILON = 0.0001F;

    /**
     * Prints at most two decimals with no trailing zeros and no currency symbol, e.g. 3.0 prints
     * as 3 and 12.5 as 12.5.
     */
    private static final DecimalFormat PRICE_NUMBER_FMT = new DecimalFormat("#.##");

    //region JSON formatting bean
    static class Currency implements Serializable {
        @SerializedName("code")
        private String code;
        @SerializedName("isoCode")
        private String isoCode;
    }

    /**
     * Gson bean for the currency format; only a name equal to ISO_FORMAT turns on ISO output.
     */
    static class CurrencyFormatWrapper implements Serializable {
        public static final String ISO_FORMAT = "WithIso";

        @SerializedName("name")
        private String name;

        public boolean isIso() {
            return ISO_FORMAT.equals(name);
        }
    }
    //endregion

    @Override
    public String getBackgroundUrl() {
        // Uses the background image's own URL, or builds an attachment URL from that image's id
        // when its URL is null; returns null when there is no background image.
        return Image.urlByIdOrImageUrl(backgroundImage());
    }

    @Override
    public int getColor() {
        return ColorUtils.colorOf(this);
    }

    public abstract boolean isHideHotelInfo();

    abstract String guestLabelOverrideInternal();

    /**
     * @return guestLabelOverrideInternal if set OR default placeholder text
     */
    public String getGuestLabelOverride(Resources resources) {
        return ObjectUtils.orDefault(guestLabelOverrideInternal(),
                resources.getString(R.string.placeholder_guest));
    }

    /**
     * @return myStayLabelOverrideInternal if set OR default placeholder text
     */
    public String getMyStayLabelOverride(Resources resources) {
        return ObjectUtils.orDefault(myStayLabelOverrideInternal(),
                resources.getString(R.string.my_stay_default_label));
    }

    abstract String hotelInfoLabelInternal();

    /**
     * @return hotelInfoLabelInternal if set OR default placeholder text
     */
    public String getHotelInfoLabel(Resources resources) {
        return ObjectUtils.orDefault(hotelInfoLabelInternal(),
                resources.getString(R.string.hotel_info_default_label));
    }

    public abstract String getReservationLabelOverride();

    //region Reservation fields
    public abstract List<FormField> reservationFields();
    //endregion

    public abstract Float getLat();

    public abstract Float getLng();

    public abstract Integer getHotelInfoIconId();

    public abstract KeyValue getThemeMobileHomeStyle();

    public Boolean isHomeStyleModern() {
        KeyValue themeMobileHomeStyle = getThemeMobileHomeStyle();
        // True only when a home style is set and its key is exactly "Modern". The result is boxed,
        // but it is never null.
        return themeMobileHomeStyle != null && themeMobileHomeStyle.getKey().equals("Modern");
    }

    public abstract boolean isProfileScreenEnabled();

    public abstract String getPhone();

    public abstract String getInformation();

    abstract Image image();

    abstract List<Image> images();

    public String getImageUrl() {
        return Image.urlIfNonNull(image());
    }

    private transient List<String> mImagesUrls;

    public List<String> getImagesUrls() {
        // Built once and cached. While images() is null the cache stays null and this returns
        // null, so each later call tries again.
        if (mImagesUrls == null && images() != null) {
            int size = images().size();
            mImagesUrls = new ArrayList<String>(size);
            for (int i = 0; i < size; i++) {
                mImagesUrls.add(images().get(i).getUrl());
            }
        }
        return mImagesUrls;
    }

    public abstract boolean isEnableMessaging();

    public abstract boolean isBroadcastMessagesEnabled();

    public abstract boolean isAllowGuestMessaging();

    public abstract boolean isInventoryEnabled();

    abstract Currency currency();

    abstract CurrencyFormatWrapper currencyFormat();

    public abstract List<Facility> getFacilities();

    abstract int timeZoneOffset();

    private transient File customFont;

    public File getCustomFont() {
        return customFont;
    }

    public void setCustomFont(File font) {
        this.customFont = font;
    }

    private transient DateTimeZone dateTimeZone;

    public DateTimeZone getDateTimeZone() {
        if (dateTimeZone == null) {
            // The offset is stored in seconds; e.g. 3600 becomes 3,600,000 ms, a fixed +01:00
            // zone.
            dateTimeZone = DateTimeZone.forOffsetMillis(timeZoneOffset() * 1000);
        }

        return dateTimeZone;
    }

    private transient TimeZone timeZone;

    public TimeZone getTimeZone() {
        if (timeZone == null) {
            // Derived from the cached Joda zone, so both time zone getters report the same offset.
            timeZone = getDateTimeZone().toTimeZone();
        }

        return timeZone;
    }

    public Facility getFacilityById(long id) {
        // Linear scan that returns the first facility with that id, or null when none matches.
        for (Facility facility : getFacilities()) {
            if (facility.getId() == id) {
                return facility;
            }
        }
        return null;
    }

    public String formatCurrency(float price) {
        final NumberFormat format = NumberFormat.getCurrencyInstance();
        // Allowing 0 to 2 fraction digits prints whole prices without decimals and others with at
        // most two. currency() must be set and its ISO code must be valid, or
        // java.util.Currency.getInstance throws.
        format.setMinimumFractionDigits(0);
        format.setMaximumFractionDigits(2);
        format.setCurrency(java.util.Currency.getInstance(currency().isoCode));
        final String res = format.format(price);
        // In ISO mode the code is appended after the locale-formatted amount; e.g. 5 with code EUR
        // gives the formatted 5 followed by " EUR".
        return useIsoCurrencyFormat() ? String.format("%s %s", res, currency().isoCode) : res;
    }

    public String formatCurrencyWithoutSymbol(float price) {
        return PRICE_NUMBER_FMT.format(price);
    }

    private transient Boolean useIsoCurrencyFormatIntrnl;

    public boolean useIsoCurrencyFormat() {
        if (useIsoCurrencyFormatIntrnl == null) {
            // Computed once. It requires a format named ISO_FORMAT and a non-empty ISO code. When
            // the format is ISO, currency() must be non-null, or this throws.
            useIsoCurrencyFormatIntrnl = currencyFormat() != null
                    && currencyFormat().isIso()
                    && !TextUtils.isEmpty(currency().isoCode);
        }
        return useIsoCurrencyFormatIntrnl;
    }
}
