/*
 * Callbacks the presenter uses to show hotels and the title, or to open the sign-in, loading or
 * main screen.
 */
package com.ralvaren.android.ui.properties;

import com.ralvaren.android.models.HotelBase;
import com.ralvaren.android.models.HotelPreview;

import java.util.List;

interface PropertiesListView {

    void openSignIn(HotelPreview preview);

    void showHotels(List<? extends HotelBase> hotels);

    void showTitle(String title, String logoUrl);

    void openLoading(HotelBase hotel);

    void openMain();
}
