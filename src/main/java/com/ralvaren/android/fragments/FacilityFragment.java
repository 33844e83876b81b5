/*
 * Shows one facility of the hotel as a list screen: a header with opening hours and an expandable
 * description, then rows for the phone line, services, menus, inventories and web surfaces. The
 * facility id travels in the arguments, and loadHotel resolves it against the hotel, leaving the
 * screen if the facility is gone. The base class's reload then calls getTitle, getBackgroundUrl,
 * bindHeader and buildItems to fill the view. A row tap either dials the facility's phone or opens
 * the screen for the tapped entry. Cacheable web surface links are handed to MainActivity on load
 * and on every resume.
 */
package com.ralvaren.android.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvaren.android.activities.MainActivity;
import com.ralvaren.android.adapters.FacilityEntryAdapter;
import com.ralvaren.android.adapters.ItemAdapter;
import com.ralvaren.android.common.DateTimeUtils;
import com.ralvaren.android.common.GuestAnalytics;
import com.ralvaren.android.common.ModelUtils;
import com.ralvaren.android.customViews.AliceExpandableTextView;
import com.ralvaren.android.models.Facility;
import com.ralvaren.android.models.Menu;
import com.ralvaren.android.models.Service;
import com.ralvaren.android.models.WebSurface;
import com.ralvaren.android.models.inventory.Inventory;
import com.ralvaren.android.production.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import unnamed.FacilityEntryViewModel;
import unnamed.FacilityItemViewModel;
import unnamed.ObjectUtils;

public class FacilityFragment extends HotelEntityListFragment<FacilityEntryViewModel> {

    /**
     * Bundle key under which newInstance stores the facility id that loadHotel reads back.
     */
    private static final String ARG_FACILITY_ID = "arg:facilityId";

    private Facility facility;

    public FacilityFragment() {
    }

    /**
     * Only the id is kept, so the facility is looked up afresh from the hotel in loadHotel rather
     * than carried in the arguments.
     */
    public static FacilityFragment newInstance(Facility facility) {
        return newInstance(facility.getId());
    }

    public static FacilityFragment newInstance(long facilityId) {
        FacilityFragment fragment = new FacilityFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_FACILITY_ID, facilityId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onInit() {
        ((MainActivity) getActivity()).getComponent().inject(this);
    }

    @Override
    protected CharSequence getTitle() {
        return facility.getName();
    }

    @Override
    protected void loadHotel() {
        super.loadHotel();
        // super.loadHotel() runs first, and hotel is read only after it. A null hotel is handled
        // the same way as a missing facility.
        long facilityId = getArguments().getLong(ARG_FACILITY_ID);
        Facility facility = hotel != null ? hotel.getFacilityById(facilityId) : null;

        // When the facility no longer exists, the user is told and sent back. this.facility keeps
        // its previous value, and preloadWebSurfaces is skipped.
        if (facility == null) {
            Toast.makeText(getActivity(), R.string.error_facility_vanished, Toast.LENGTH_SHORT).show();
            getActivity().onBackPressed();
            return;
        }

        this.facility = facility;
        preloadWebSurfaces();
    }

    @Override
    protected View createHeaderView() {
        // Inflated with no parent. The holder is stored as the view's tag so that bindHeader can
        // fetch it again without new lookups.
        View view = View.inflate(getActivity(), R.layout.header_facility, null);
        view.setTag(new HeaderViewHolder(view));
        return view;
    }

    @Override
    protected ItemAdapter<FacilityEntryViewModel> createAdapter() {
        return new FacilityEntryAdapter(getActivity());
    }

    @Override
    protected AdapterView.OnItemClickListener createItemClickListener() {
        return new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the list header
                FacilityEntryViewModel viewModel = adapter.getItem(position - 1);
                // Only the phone row built first in buildItems is a plain FacilityEntryViewModel.
                // Its text is the number, which becomes a tel: URI for ACTION_VIEW.
                if (!(viewModel instanceof FacilityItemViewModel)) {
                    // Hotline
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + viewModel.getText()));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(getActivity(), R.string.error_no_phone_applications, Toast.LENGTH_SHORT).show();
                    }

                    // The call event is logged even when no phone app could take the intent.
                    GuestAnalytics.FacilityEvents.onCall(facility);
                    return;
                }

                FacilityItemViewModel itemViewModel = (FacilityItemViewModel) viewModel;
                MainActivity activity = (MainActivity) getActivity();
                // Each row's id is looked up in the facility list that matches its type, so an id
                // only needs to be unique within its type. For example, a SERVICE row with id 7 is
                // resolved among getServices(), never among the menus.
                switch (itemViewModel.getType()) {
                    case INVENTORY:
                        Inventory inventory = ModelUtils.findById(facility.getInventories(), itemViewModel.getId());
                        GuestAnalytics.FacilityEvents.FacilityInventoryEvents.onSelect(inventory, facility);
                        activity.pushFragment(InventoryItemTypesFragment.newInstance(inventory.getId()));
                        break;
                    case MENU_ITEM:
                        activity.pushFragment(MenuFragment.newInstance(ModelUtils.findById(facility.getMenus(), itemViewModel.getId()), facility));
                        break;
                    case WEB_SURFACE:
                        activity.openWebSurface(ModelUtils.findById(facility.getWebSurfaces(), itemViewModel.getId()));
                        break;
                    case SERVICE:
                        activity.pushFragment(ServiceFormFragment.newInstance(ModelUtils.findById(facility.getServices(), itemViewModel.getId()), facility));
                        break;
                    default:
                        throw new IllegalArgumentException("Unknown ViewModel type: " + itemViewModel.getType());
                }
            }
        };
    }

    @Override
    protected String getBackgroundUrl() {
        // The facility's own background URL is passed together with the hotel's as the
        // alternative, through ObjectUtils.orDefault.
        return ObjectUtils.orDefault(facility.getBackgroundUrl(), hotel.getBackgroundUrl());
    }

    @Override
    protected Collection<FacilityEntryViewModel> buildItems() {
        // Row order is phone, services, menus, inventories, web surfaces. This order sets what the
        // screen shows and the adapter index that onItemClick reads.
        List<FacilityEntryViewModel> items = new ArrayList<FacilityEntryViewModel>();

        // The phone row has id 0 and appears only when a number is set. With no phone, the first
        // service becomes adapter index 0, which is list position 1.
        if (!TextUtils.isEmpty(facility.getPhone())) {
            items.add(new FacilityEntryViewModel(0, facility.getPhone()));
        }

        for (Service service : facility.getServices()) {
            items.add(new FacilityItemViewModel(service.getId(),
                FacilityItemViewModel.Type.SERVICE, service.getName(),
                service.getImageUrl()));
        }
        for (Menu menu : facility.getMenus()) {
            items.add(new FacilityItemViewModel(menu.getId(),
                FacilityItemViewModel.Type.MENU_ITEM, menu.getName(),
                menu.getImageUrl()));
        }
        for (Inventory inventory : facility.getInventories()) {
            // Inventories without creatable item types get no row, so they can never reach the
            // INVENTORY branch of the click listener.
            if (!inventory.hasCreatableItemTypes()) {
                continue;
            }

            items.add(new FacilityItemViewModel(inventory.getId(),
                FacilityItemViewModel.Type.INVENTORY, inventory.name(),
                inventory.imageUrl()));
        }
        for (WebSurface webSurface : facility.getWebSurfaces()) {
            // Web surface rows carry no image URL.
            items.add(new FacilityItemViewModel(webSurface.getId(),
                FacilityItemViewModel.Type.WEB_SURFACE, webSurface.getName(),
                null));
        }

        return items;
    }

    @Override
    protected void bindHeader() {
        // The tag was set in createHeaderView, so this method relies on onViewCreated having built
        // the header first.
        HeaderViewHolder viewHolder = (HeaderViewHolder) headerView.getTag();

        String hours = null;
        // hours stays null, and the row is hidden, only when both times are null. If just one time
        // is set, the other side is an empty string: with a start time and a null end time,
        // available_fmt is formatted with the local start and "".
        if (facility.getStartTimeS() != null || facility.getEndTimeS() != null) {
            String start = "";
            String end = "";
            if (facility.getStartTimeS() != null) {
                start = DateTimeUtils.convertServerTimeToLocal(facility.getStartTimeS());
            }
            if (facility.getEndTimeS() != null) {
                end = DateTimeUtils.convertServerTimeToLocal(facility.getEndTimeS());
            }

            hours = getString(R.string.available_fmt, start, end);
        }

        if (!TextUtils.isEmpty(hours)) {
            viewHolder.workingHours.setVisibility(View.VISIBLE);
            viewHolder.workingHours.setText(hours);
        } else {
            // GONE rather than INVISIBLE removes the empty row's space from the header.
            viewHolder.workingHours.setVisibility(View.GONE);
        }

        String information = facility.getInformation();
        if (!TextUtils.isEmpty(information)) {
            viewHolder.descriptionTextView.setVisibility(View.VISIBLE);
            viewHolder.descriptionTextView.setTextAndMeasure(information);
        } else {
            viewHolder.descriptionTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs again on each resume, so MainActivity receives this facility's links again whenever
        // the screen comes back to the foreground.
        preloadWebSurfaces();
    }

    private void preloadWebSurfaces() {
        // With no web surfaces, the launch links are left as they are instead of being replaced by
        // an empty list.
        if (facility.getWebSurfaces().isEmpty()) {
            return;
        }

        List<WebSurface> cachedWebSurfaces = new ArrayList<WebSurface>();
        for (WebSurface webSurface : facility.getWebSurfaces()) {
            // A surface that is not to be cached is skipped.
            if (!webSurface.shouldCache()) {
                continue;
            }

            cachedWebSurfaces.add(webSurface);
        }
        // Only cacheable surfaces are kept, ordered by WebSurface.CACHE_COMPARATOR. Surfaces with
        // a null URL are dropped after sorting, so the list given to setLaunchLinks keeps that
        // order.
        Collections.sort(cachedWebSurfaces, WebSurface.CACHE_COMPARATOR);

        List<String> links = new ArrayList<String>();
        for (WebSurface webSurface : cachedWebSurfaces) {
            String url = webSurface.getUrl();
            if (url == null) {
                continue;
            }
            links.add(url);
        }

        ((MainActivity) getActivity()).setLaunchLinks(links);
    }

    /**
     * Non-static so it can read branding from HotelEntityListFragment. branding is set in
     * onCreate, which comes before onViewCreated builds this holder.
     */
    class HeaderViewHolder {

        @BindView(R.id.facilityHours)
        TextView workingHours;

        @BindView(R.id.facilityDescription)
        AliceExpandableTextView descriptionTextView;

        @BindView(R.id.dots)
        ImageButton expandButton;

        @BindView(R.id.arrow_up)
        ImageButton collapseButton;

        HeaderViewHolder(View view) {
            // The fields must be bound before the branding and button wiring below, which use
            // them.
            ButterKnife.bind(this, view);

            int branded = branding.backgroundLightColor();
            view.setBackgroundColor(branded);

            workingHours.setTextColor(branding.textColor());

            // The description view is given the header's expand and collapse buttons to control.
            descriptionTextView.setExpandButton(expandButton);
            descriptionTextView.setCollapseButton(collapseButton);
            descriptionTextView.setTextColor(branding.textColor());
        }
    }
}
