/*
 * Fetches one property group by id, stores it in PropertyRepository and returns it. A failure
 * gives null.
 */
package com.ralvaren.android.network;

import android.content.Context;

import com.ralvaren.android.RalvaRen;
import com.ralvaren.android.models.PropertyGroup;

import java.io.IOException;

import unnamed.Logger;
import unnamed.PropertyRepository;

public class PropertyGroupLoadTask extends AbstractAppTask<Void, Void, PropertyGroup> {

    private final long groupId;

    public PropertyGroupLoadTask(final Context context, final long groupId) {
        super(context, false);
        this.groupId = groupId;
    }

    @Override
    protected PropertyGroup doInBackground(Void... params) {
        super.doInBackground(params);

        try {
            PropertyGroup propertyGroup = RalvaRen.getHotelApi().getPropertyGroup(groupId).execute().body();

            PropertyRepository propertyRepository = PropertyRepository.getInstance();
            // A null body is passed to the repository as is. If that call throws, the catch
            // returns null.
            propertyRepository.putPropertyGroup(propertyGroup);

            return propertyGroup;

        } catch (IOException | NullPointerException e) {
            Logger.error(e, e.getMessage());
            return null;
        }
    }

}
