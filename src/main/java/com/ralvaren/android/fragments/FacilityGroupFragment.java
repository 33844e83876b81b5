/*
 * Lists the facilities of one facility group, with the group's information text as the header. The
 * group id comes from the arguments. loadHotel filters the hotel's facilities by that id, leaves
 * the screen when none remain, and takes the group from the first facility. The base class then
 * builds one row per facility, and a tap opens that facility through MainActivity.
 */
package com.ralvaren.android.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvaren.android.activities.MainActivity;
import com.ralvaren.android.adapters.FacilityGroupAdapter;
import com.ralvaren.android.adapters.ItemAdapter;
import com.ralvaren.android.common.ModelUtils;
import com.ralvaren.android.models.Facility;
import com.ralvaren.android.models.FacilityGroup;
import com.ralvaren.android.production.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import unnamed.FacilityViewModel;
import unnamed.ObjectUtils;

public class FacilityGroupFragment extends HotelEntityListFragment<FacilityViewModel> {

    private static final String ARG_FACILITY_GROUP_ID = "arg:facilityGroupId";

    private FacilityGroup group;

    /**
     * Facilities of this group, in the order filterFacilitiesByGroup returns them. They are shared
     * by buildItems, getBackgroundUrl and the click listener, which maps a row back to its
     * facility by id.
     */
    private List<Facility> facilities;

    public FacilityGroupFragment() {
    }

    public static FacilityGroupFragment newInstance(long facilityGroupId) {
        FacilityGroupFragment fragment = new FacilityGroupFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_FACILITY_GROUP_ID, facilityGroupId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onInit() {
        ((MainActivity) getActivity()).getComponent().inject(this);
    }

    @Override
    protected CharSequence getTitle() {
        return group.getName();
    }

    @Override
    protected void loadHotel() {
        super.loadHotel();

        long facilityGroupId = getArguments().getLong(ARG_FACILITY_GROUP_ID);
        // An empty result covers both a removed group and a group whose facilities were all
        // removed; either way the screen is closed.
        List<Facility> facilities = ModelUtils.filterFacilitiesByGroup(hotel.getFacilities(), facilityGroupId);

        if (facilities.isEmpty()) {
            Toast.makeText(getActivity(), R.string.error_facility_group_vanished, Toast.LENGTH_SHORT)
                    .show();
            getActivity().onBackPressed();
            return;
        }

        this.facilities = facilities;
        // facilities has at least one element here. get(0) in this method and in getBackgroundUrl
        // relies on that.
        group = this.facilities.get(0).getFacilityGroup();
    }

    @Override
    protected View createHeaderView() {
        // Reuses the facility header layout, but this holder binds only its description view.
        View view = View.inflate(getActivity(), R.layout.header_facility, null);
        view.setTag(new HeaderViewHolder(view));
        return view;
    }

    @Override
    protected ItemAdapter<FacilityViewModel> createAdapter() {
        return new FacilityGroupAdapter(getActivity());
    }

    @Override
    protected AdapterView.OnItemClickListener createItemClickListener() {
        return new AdapterView.OnItemClickListener() {

            // The tapped row's id is looked up in facilities. For example, list position 3 reads
            // adapter item 2 and opens the facility with that item's id.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the list header
                Facility facility = ModelUtils.findById(facilities, adapter.getItem(position - 1).getId());

                MainActivity activity = (MainActivity) getActivity();
                activity.openFacility(facility);
            }
        };
    }

    @Override
    protected String getBackgroundUrl() {
        // The first facility's background URL is used for the whole group, with the hotel's URL as
        // the alternative.
        return ObjectUtils.orDefault(facilities.get(0).getBackgroundUrl(), hotel.getBackgroundUrl());
    }

    @Override
    protected Collection<? extends FacilityViewModel> buildItems() {
        List<FacilityViewModel> items = new ArrayList<FacilityViewModel>();
        for (Facility facility : facilities) {
            // Rows follow the order of the list returned by filterFacilitiesByGroup.
            items.add(new FacilityViewModel(facility));
        }
        return items;
    }

    @Override
    protected void bindHeader() {
        HeaderViewHolder viewHolder = (HeaderViewHolder) headerView.getTag();

        String information = group.getInformation();
        // The text colour is taken from branding here, on every bind, because this holder's
        // constructor applies no branding.
        viewHolder.descriptionView.setTextColor(branding.textColor());
        if (!TextUtils.isEmpty(information)) {
            viewHolder.descriptionView.setVisibility(View.VISIBLE);
            viewHolder.descriptionView.setText(information);
        } else {
            viewHolder.descriptionView.setVisibility(View.GONE);
        }
    }

    class HeaderViewHolder {

        @BindView(R.id.facilityDescription)
        TextView descriptionView;

        HeaderViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
