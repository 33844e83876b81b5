/*
 * Loads the hotel previews of one group and caches them in PropertyRepository. It then starts
 * preloading each hotel's background image before returning the list. A failure gives null.
 */
package com.ralvaren.android.network;

import android.content.Context;

import com.ralvaren.android.RalvaRen;
import com.ralvaren.android.models.HotelPreview;

import java.io.IOException;
import java.util.List;

import unnamed.ImageLoader;
import unnamed.Logger;
import unnamed.PropertyRepository;

public class GroupHotelsLoadTask extends AbstractAppTask<Void, Void, List<HotelPreview>> {

    private final long groupId;

    public GroupHotelsLoadTask(final Context context, final long groupId) {
        super(context, false);
        this.groupId = groupId;
    }

    @Override protected List<HotelPreview> doInBackground(Void... params) {
        Logger.debug("Fetching hotels in group");
        super.doInBackground(params);

        try {
            List<HotelPreview> hotels = RalvaRen.getHotelApi().getHotelPreviewsInGroup(groupId)
                    .execute()
                    .body();

            PropertyRepository propertyRepository = PropertyRepository.getInstance();
            propertyRepository.putPropertiesPreviews(hotels);

            ImageLoader imageLoader = ImageLoader.getInstance();

            // If the body was null, iterating it throws NullPointerException and the task returns
            // null. By then putPropertiesPreviews has already been called with that null.
            for (HotelPreview hotel : hotels) {
                String url = hotel.getBackgroundUrl();

                Logger.info("Loading bg image: %s", url);
                // Every preview's URL is passed on as is, without the emptiness check that
                // NearbyHotelLoadTask makes.
                imageLoader.preload(url);
            }

            return hotels;

        } catch (IOException | NullPointerException e) {
            Logger.error(e);
            return null;
        }
    }

}
