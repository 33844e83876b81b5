/*
 * Fetches one hotel preview by id and starts preloading its background image before returning it.
 * A failed request or a null body gives null.
 */
package com.ralvaren.android.network;

import android.content.Context;

import com.ralvaren.android.RalvaRen;
import com.ralvaren.android.models.HotelPreview;

import java.io.IOException;

import unnamed.ImageLoader;
import unnamed.Logger;

public class HotelPreviewLoadTask extends AbstractAppTask<Void, Void, HotelPreview> {

    private final long hotelId;

    public HotelPreviewLoadTask(Context context, long hotelId) {
        super(context, false);
        this.hotelId = hotelId;
    }

    @Override
    protected HotelPreview doInBackground(Void... params) {
        Logger.debug("Fetching hotel");
        super.doInBackground(params);

        try {
            HotelPreview hotelPreview = RalvaRen.getHotelApi().getHotelPreview(hotelId)
                    .execute()
                    .body();

            // A null body throws here and is caught, so no image preload starts.
            String url = hotelPreview.getBackgroundUrl();
            Logger.info("Loading bg image: %s", url);

            ImageLoader imageLoader = ImageLoader.getInstance();
            imageLoader.preload(url);

            return hotelPreview;
        }
        catch (IOException | NullPointerException e) {
            Logger.error(e);
            return null;
        }
    }
}
