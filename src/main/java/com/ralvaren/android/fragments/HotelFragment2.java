/*
 * Base for hotel-bound screens. onCreate loads the Hotel from the host activity into the shared
 * hotel field. Each onResume refreshes the toolbar, turning on the up arrow and setting the title
 * from getTitle. Subclasses override getTitle or refreshNavigation, and the host must be a
 * MainActivity.
 */
package com.ralvaren.android.fragments;

import android.os.Bundle;

import com.ralvaren.android.RalvaRen;
import com.ralvaren.android.activities.MainActivity;
import com.ralvaren.android.models.Hotel;

public abstract class HotelFragment2 extends BaseFragment {
    protected Hotel hotel;

    protected void loadHotel() {
        hotel = Hotel.from(RalvaRen.getInstance());
    }

    // region Navigation

    protected void applyTitle() {
        // Set title from derived fragment
        CharSequence title = getTitle();
        // A null title, which is the default, leaves the toolbar title unchanged.
        if (title != null) {
            ((MainActivity) getActivity()).setToolbarTitle(title);
        }
    }

    protected void refreshNavigation() {
        ((MainActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        applyTitle();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        hotel = Hotel.from(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();

        refreshNavigation();
    }

    // endregion

    // region Actionbar customization

    protected CharSequence getTitle() {
        return null;
    }

    // endregion
}
