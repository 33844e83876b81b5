/*
 * Lighter hotel model that implements HotelBase. Unlike Hotel, its background URL falls back on
 * the separate backgroundImageId field rather than on the image's own id.
 */
package com.ralvaren.android.models;

import unnamed.ColorUtils;
import auto.parcelgson.AutoParcelGson;

@AutoParcelGson
public abstract class HotelPreview extends AliceSortableEntity<HotelPreview> implements HotelBase {

    @Override
    public String getBackgroundUrl() {
        return Image.urlByIdOrImageUrl(backgroundImageId(), backgroundImage());
    }

    @Override
    public int getColor() {
        return ColorUtils.colorOf(this);
    }
}
