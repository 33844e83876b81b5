/*
 * Shared contract for the full Hotel and the lighter HotelPreview, so callers can read host,
 * labels, color, background and login-mode flags from either one.
 */
package com.ralvaren.android.models;

import android.os.Parcelable;

public interface HotelBase extends AliceEntity, Parcelable {
    String getEnvironmentHost();

    String getWelcomeMobileTemplate();

    /**
     * Raw color value; getColor returns the resolved int, which both Hotel and HotelPreview
     * compute through ColorUtils.
     */
    String colorInternal();

    int getColor();

    String getAddress();

    String getCustomUrl();

    String getName();

    Image backgroundImage();

    /**
     * Attachment id that HotelPreview uses to build a background URL when backgroundImage has
     * none.
     */
    long backgroundImageId();

    String getBackgroundUrl();

    boolean isAllowRequestAccessOnLogin();

    boolean isInRequestAccessOnlyMode();

    boolean isPreArrivalLoginEnabled();

    boolean isInHouseLoginEnabled();

    String getCustomFontUrl();

    boolean isGuestAuthRequired();

    String getConfirmationNumberLabelOverride();

    String getRoomLabelOverride();

    String getInHouseLabelOverride();

    String getPreArrivalLabelOverride();

    String myStayLabelOverrideInternal();
}
