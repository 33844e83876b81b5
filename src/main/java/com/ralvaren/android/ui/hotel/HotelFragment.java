/*
 * Shows the hotel home as a list whose rows are built from the current hotel, with the hotel
 * background behind it. reload reads the hotel, applies the background and rebuilds two parallel
 * lists: entries, which holds each row's click action, and the adapter's rows, which hold what is
 * drawn. A tap at a position runs the click action of the entry at the same position, so
 * buildEntries must add one row for each entry. reload runs when the view is created and again on
 * each ReloadListEvent.
 */
package com.ralvaren.android.ui.hotel;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ralvaren.android.activities.MainActivity;
import com.ralvaren.android.adapters.FacilityGroupAdapter;
import com.ralvaren.android.customViews.AliceImageView;
import com.ralvaren.android.fragments.FacilityGroupFragment;
import com.ralvaren.android.fragments.HomeFragment;
import com.ralvaren.android.fragments.HotelInfoFragment;
import com.ralvaren.android.models.Facility;
import com.ralvaren.android.models.FacilityGroup;
import com.ralvaren.android.models.Hotel;
import com.ralvaren.android.production.R;
import com.ralvaren.android.theme.PropertyBranding;
import com.ralvaren.android.theme.helper.BrandingHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.FacilityViewModel;
import unnamed.ModernItem;
import unnamed.ReloadListEvent;

/**
 * The classic hotel home: one row per entry of the hotel (hotel info, each facility group, each
 * facility outside a group) over the hotel background. A row opens its screen.
 */
public class HotelFragment extends HomeFragment {

    /**
     * Bound in onViewCreated, so these are null until the view exists.
     */
    ListView listView;
    AliceImageView background;

    private FacilityGroupAdapter adapter;
    /**
     * Click actions by list position, replaced on each reload in step with the adapter rows.
     */
    private List<ModernItem> entries = new ArrayList<>();

    public static HotelFragment newInstance() {
        return new HotelFragment();
    }

    /**
     * Casts the host to MainActivity, so the fragment must be attached to one.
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

        PropertyBranding branding = commonConfig.getBranding().propertyBranding();
        listView.setDivider(new ColorDrawable(branding.separatorColor()));
        // One density-independent pixel: a density of 2.0 gives a 2 px divider.
        listView.setDividerHeight((int) getResources().getDisplayMetrics().density);

        adapter = new FacilityGroupAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                // Relies on entries and the adapter rows having the same order and length.
                entries.get(position).getClickListener().onClick(row);
            }
        });
        reload();
    }

    protected void reload() {
        hotel = Hotel.from(getActivity());
        // With no hotel, the list and background keep what they showed before.
        if (hotel == null) {
            return;
        }
        PropertyBranding branding = commonConfig.getBranding().propertyBranding();
        BrandingHelper.applyBackground(background, hotel.getBackgroundUrl(), branding);

        List<FacilityViewModel> rows = new ArrayList<>();
        // buildEntries fills the rows list as a side effect, and only then is that list handed to
        // the adapter.
        entries = buildEntries((MainActivity) getActivity(), hotel, rows);
        adapter.setItems(rows);
    }

    /**
     * EventBus delivers this on the main thread, as the method name asks, so views can be touched
     * here.
     */
    public void onEventMainThread(ReloadListEvent event) {
        reload();
    }

    /**
     * What the hotel home lists, in hotel order: hotel info (unless hidden), then for each facility
     * either its group (a group of two or more opens the group screen, and comes where its first
     * facility is) or the facility itself. When rows is given, a list row for each entry is added
     * to it.
     */
    static List<ModernItem> buildEntries(final MainActivity activity, Hotel hotel, List<FacilityViewModel> rows) {
        List<ModernItem> items = new ArrayList<>();

        if (!hotel.isHideHotelInfo()) {
            String label = hotel.getHotelInfoLabel(activity.getResources());
            items.add(new ModernItem(label, hotel.getBackgroundUrl(), null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.pushFragment(HotelInfoFragment.newInstance());
                }
            }));
            if (rows != null) {
                // The hotel-info row carries the hotel id and no description.
                rows.add(new FacilityViewModel(hotel.getId(), label, null));
            }
        }

        // A LinkedHashMap keeps first-seen order, so each group sits where its first facility was.
        Map<Long, List<Facility>> groups = new LinkedHashMap<>();
        for (Facility facility : hotel.getFacilities()) {
            FacilityGroup group = facility.getFacilityGroup();
            // Each ungrouped facility gets its own negative key, -1 minus its id: facility 5 gets
            // -6, so each one sits alone and apart from any group whose id is zero or more.
            long key = group != null ? group.getId() : -1 - facility.getId();
            List<Facility> members = groups.get(key);
            if (members == null) {
                members = new ArrayList<>();
                groups.put(key, members);
            }
            members.add(facility);
        }

        for (List<Facility> members : groups.values()) {
            final Facility first = members.get(0);
            final FacilityGroup group = first.getFacilityGroup();
            // A group with just one facility falls through to the else branch and shows that
            // facility directly.
            if (group != null && members.size() > 1) {
                // The group icon wins, and without one the first facility's icon is used; the
                // background always comes from the first facility.
                String iconUrl = group.getIconUrl() != null ? group.getIconUrl() : first.getIconUrl();
                items.add(new ModernItem(group.getName(), first.getBackgroundUrl(), iconUrl,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                activity.pushFragment(FacilityGroupFragment.newInstance(group.getId()));
                            }
                        }));
                if (rows != null) {
                    rows.add(new FacilityViewModel(group.getId(), group.getName(), group.getInformation()));
                }
            } else {
                items.add(new ModernItem(first.getName(), first.getBackgroundUrl(), first.getIconUrl(),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                activity.openFacility(first);
                            }
                        }));
                if (rows != null) {
                    rows.add(new FacilityViewModel(first));
                }
            }
        }
        return items;
    }
}
