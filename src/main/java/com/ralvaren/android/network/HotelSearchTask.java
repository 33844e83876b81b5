/*
 * Searches hotels by name, keeps only the first match and preloads its background image.
 * Subclasses receive that preview in onPreviewLoaded on the main thread. No match, a failed
 * request or a null body shows a failure toast instead.
 */
package com.ralvaren.android.network;

import android.content.Context;

import com.ralvaren.android.RalvaRen;
import com.ralvaren.android.models.HotelPreview;
import com.ralvaren.android.production.R;

import java.io.IOException;
import java.util.List;

import unnamed.ImageLoader;
import unnamed.Logger;
import unnamed.MessageToaster;

public abstract class HotelSearchTask extends AbstractAppTask<Void, Void, HotelPreview> {

    private final String searchName;

    public HotelSearchTask(Context context, String searchName) {
        super(context, true);
        this.searchName = searchName;
    }

    @Override
    protected HotelPreview doInBackground(Void... params) {
        super.doInBackground(params);

        try {
            List<HotelPreview> hotels = RalvaRen.getHotelApi().searchHotelsByName(searchName)
                    .execute()
                    .body();

            Logger.debug("hotels with name '%s': %s", searchName, hotels);

            if (hotels.isEmpty()) {
                return null;
            }

            // Only the first hotel in server order is used. For example, a search returning [A, B]
            // yields A, and B is discarded.
            HotelPreview hotelPreview = hotels.get(0);

            ImageLoader imageLoader = ImageLoader.getInstance();
            imageLoader.preload(hotelPreview.getBackgroundUrl());

            return hotelPreview;

        } catch (IOException | NullPointerException e) {
            Logger.error(e, e.getMessage());
            return null;
        }
    }

    @Override
    protected void onPostExecute(HotelPreview result) {
        super.onPostExecute(result);

        // The no-match and error cases both arrive here as null, so they share one message.
        if (result == null) {
            MessageToaster.make(R.string.fail_to_load_hotel).show(activity);
        } else {
            this.onPreviewLoaded(result);
        }
    }

    /**
     * Called only with a non-null preview.
     */
    public abstract void onPreviewLoaded(HotelPreview hotel);
}
