/*
 * Shows the hotel home as a list of tiles. onViewCreated finds the list and background views,
 * gives the list an empty FacilityModernAdapter and calls reload. reload reads the current hotel,
 * applies the property branding's background and fills the adapter with the entries HotelFragment
 * builds. A ReloadListEvent repeats reload.
 */
package com.ralvaren.android.ui.hotel;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.ralvaren.android.activities.MainActivity;
import com.ralvaren.android.adapters.FacilityModernAdapter;
import com.ralvaren.android.customViews.AliceImageView;
import com.ralvaren.android.fragments.HomeFragment;
import com.ralvaren.android.models.Hotel;
import com.ralvaren.android.production.R;
import com.ralvaren.android.theme.PropertyBranding;
import com.ralvaren.android.theme.helper.BrandingHelper;

import java.util.ArrayList;

import unnamed.ModernItem;
import unnamed.ReloadListEvent;

/**
 * The modern hotel home: the same entries as {@link HotelFragment}, as image tiles styled by the
 * hotel home screen branding. A tile opens its screen.
 */
public class HotelFragmentModern extends HomeFragment {

    ListView listView;
    AliceImageView background;

    private FacilityModernAdapter adapter;

    public static HotelFragmentModern newInstance() {
        return new HotelFragmentModern();
    }

    /**
     * The host activity must be a MainActivity; any other host makes this cast fail.
     */
    @Override
    protected void onInit() {
        ((MainActivity) getActivity()).getComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_with_dynamic_bg;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = view.findViewById(R.id.list);
        background = view.findViewById(R.id.background);

        // Tiles keep their own margins, so the list draws no dividers.
        listView.setDivider(null);
        listView.setDividerHeight(0);

        // The adapter starts empty so the list is set up before any hotel is known.
        adapter = new FacilityModernAdapter(getActivity(), new ArrayList<ModernItem>());
        listView.setAdapter(adapter);
        reload();
    }

    /**
     * Without a current hotel this returns early, leaving the background and tiles as they were.
     */
    protected void reload() {
        hotel = Hotel.from(getActivity());
        if (hotel == null) {
            return;
        }
        PropertyBranding branding = commonConfig.getBranding().propertyBranding();
        BrandingHelper.applyBackground(background, hotel.getBackgroundUrl(), branding);

        adapter.setItems(HotelFragment.buildEntries((MainActivity) getActivity(), hotel, null));
    }

    /**
     * EventBus calls this by its method name on the main thread, which reload needs because it
     * changes views.
     */
    public void onEventMainThread(ReloadListEvent event) {
        reload();
    }
}
