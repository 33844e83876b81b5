/*
 * Searches hotels by name, starts preloading each result's background image, and returns the whole
 * list. A failed request or a null body gives null, which shows a failure toast on the main
 * thread. An empty list is returned as is and shows no toast.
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

public class HotelListSearchTask extends AbstractAppTask<Void, Void, List<HotelPreview>> {

    private final String searchName;

    public HotelListSearchTask(Context context, String searchName) {
        super(context, true);
        this.searchName = searchName;
    }

    @Override
    protected List<HotelPreview> doInBackground(Void... params) {
        Logger.debug("Fetching hotels");
        super.doInBackground(params);

        try {
            List<HotelPreview> hotels = RalvaRen.getHotelApi().searchHotelsByName(searchName)
                    .execute()
                    .body();

            ImageLoader imageLoader = ImageLoader.getInstance();

            // A null body throws here, and the catch turns it into the null result that triggers
            // the toast.
            for (HotelPreview hotel : hotels) {
                imageLoader.preload(hotel.getBackgroundUrl());
            }

            return hotels;

        } catch (IOException | NullPointerException e) {
            Logger.error(e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(List<HotelPreview> result) {
        super.onPostExecute(result);

        if (result == null) {
            MessageToaster.make(R.string.fail_to_load_list).show(activity);
        }
    }
}
