/*
 * Fetches branding on a background thread, by property when a property id is set and by group
 * otherwise. A failed request or a null body gives null.
 */
package com.ralvaren.android.network;

import android.content.Context;

import com.ralvaren.android.AliceApi;
import com.ralvaren.android.RalvaRen;
import com.ralvaren.android.theme.Branding;

import java.io.IOException;

import unnamed.Logger;

public class BrandingLoadTask extends AbstractAppTask<Void, Void, Branding> {

    private final long propertyId;
    private final long groupId;

    public BrandingLoadTask(Context context, long propertyId, long groupId) {
        super(context, false);
        this.propertyId = propertyId;
        this.groupId = groupId;
    }

    @Override protected Branding doInBackground(Void... params) {
        Logger.debug("Fetching branding");
        super.doInBackground(params);

        final AliceApi api = RalvaRen.getApi();

        try {
            Branding brandingInfo;
            // A property id of 0 means none was given. For example, (0, 7) asks for group 7's
            // branding, while (5, 7) asks for property 5 and ignores the group.
            if (propertyId != 0L) {
                brandingInfo = api.getBrandingForProperty(propertyId)
                        .execute()
                        .body();
            }
            else {
                brandingInfo = api.getBrandingForGroup(groupId)
                        .execute()
                        .body();
            }

            return brandingInfo;
        }
        catch (IOException | NullPointerException e) {
            Logger.error(e);
            return null;
        }
    }
}
