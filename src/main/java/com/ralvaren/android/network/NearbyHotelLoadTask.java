/*
 * Asks for hotels near a location within the selected group and returns the first one, preloading
 * its background image when it has one. An empty list is reported to analytics as a none-found
 * event. Both that case and any failure return null.
 */
package com.ralvaren.android.network;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;

import com.ralvaren.android.RalvaRen;
import com.ralvaren.android.SelectionState;
import com.ralvaren.android.common.GuestAnalytics;
import com.ralvaren.android.models.HotelPreview;

import java.io.IOException;
import java.util.List;

import unnamed.ImageLoader;
import unnamed.Logger;

public class NearbyHotelLoadTask extends AbstractAppTask<Void, Void, HotelPreview> {

    private final Location location;

    public NearbyHotelLoadTask(Context context, Location location) {
        super(context, false);
        this.location = location;
    }

    @Override
    protected HotelPreview doInBackground(Void... voids) {
        super.doInBackground(voids);

        try {
            // SelectionState.selectedGroupId is read when the task runs, not when it was created.
            List<HotelPreview> hotelList = RalvaRen.getHotelApi().getNearbyHotels(
                    location.getLatitude(),
                    location.getLongitude(),
                    SelectionState.selectedGroupId
            ).execute().body();

            if (hotelList.isEmpty()) {
                GuestAnalytics.FindMeEvents.onFindMeNoneFound(location);
            } else {
                // Only the first entry is used, in the order the server returned.
                HotelPreview hotelPreview = hotelList.get(0);

                String backgroundUrl = hotelPreview.getBackgroundUrl();
                // Skips preloading for a null or empty URL, but the preview is still returned.
                if (!TextUtils.isEmpty(backgroundUrl)) {
                    ImageLoader imageLoader = ImageLoader.getInstance();
                    imageLoader.preload(backgroundUrl);
                }

                return hotelPreview;
            }
        } catch (IOException | NullPointerException e) {
            Logger.error(e);
        }

        return null;
    }

}
