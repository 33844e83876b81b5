/*
 * Shows one menu of a facility as a sticky-header list, with a branded header above the items and
 * a background image behind them. newInstance stores the menu and facility as parcelable
 * arguments. getMenu and getFacility read them back on first use, cache them, and throw if either
 * is missing. onViewCreated builds the header, the list entries and the adapter. Between onResume
 * and onPause, a back-stack listener refreshes that adapter whenever the fragment manager's back
 * stack changes.
 */
package com.ralvaren.android.fragments;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.ralvaren.android.adapters.MenuItemListAdapter;
import com.ralvaren.android.common.AppComponent;
import com.ralvaren.android.common.DateTimeUtils;
import com.ralvaren.android.common.GuestAnalytics;
import com.ralvaren.android.common.ModelUtils;
import com.ralvaren.android.customViews.AliceExpandableTextView;
import com.ralvaren.android.customViews.AliceImageView;
import com.ralvaren.android.models.Facility;
import com.ralvaren.android.models.Hotel;
import com.ralvaren.android.models.Menu;
import com.ralvaren.android.models.MenuItem;
import com.ralvaren.android.models.MenuItemGroup;
import com.ralvaren.android.production.R;
import com.ralvaren.android.theme.PropertyBranding;
import com.ralvaren.android.theme.helper.BrandingHelper;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import unnamed.MenuEntry;
import unnamed.ObjectUtils;

public class MenuFragment extends HotelFragment2 {

    private static final String  ARG_MENU     = "ARG_MENU";
    private static final String  ARG_FACILITY = "ARG_FACILITY";

    @BindView(R.id.list)
    StickyListHeadersListView    listView;
    @BindView(R.id.background)
    AliceImageView               background;

    private Facility             facility;
    private Menu                 menu;
    private MenuItemListAdapter  adapter;

    private FragmentManager.OnBackStackChangedListener backStackListener;

    /**
     * Builds the list header with three parts: an availability line, expandable info text, and a
     * swipe label, all tinted from the property branding. The availability line and the info text
     * are made visible only when the menu has that data.
     */
    private View createHeaderView() {
        PropertyBranding branding = AppComponent.from(getActivity()).getBranding().propertyBranding();
        String time = null;
        View headerView = View.inflate(getActivity(), R.layout.header_menu, null);
        // menu availability time
        if (getMenu().getStartTimeS() != null || getMenu().getEndTimeS() != null) {
            // When only one bound is set, the other becomes an empty string in the formatted text.
            // For example, a start time with no end time fills available_fmt with the converted
            // start time and "".
            String timeStart = getMenu().getStartTimeS() != null ? DateTimeUtils.convertServerTimeToLocal(getMenu().getStartTimeS()) : "";
            String timeEnd = getMenu().getEndTimeS() != null ? DateTimeUtils.convertServerTimeToLocal(getMenu().getEndTimeS()) : "";
            time = getString(R.string.available_fmt, timeStart, timeEnd);
        }
        headerView.setBackgroundColor(branding.backgroundLightColor());
        headerView.findViewById(R.id.divider).setBackgroundColor(branding.separatorColor());
        // menu info
        if (!TextUtils.isEmpty(getMenu().getInformation())) {
            ImageButton moreButton = headerView.findViewById(R.id.dots);
            ImageButton lessButton = headerView.findViewById(R.id.arrow_up);
            AliceExpandableTextView infoMenu = headerView.findViewById(R.id.menu_info);
            infoMenu.setVisibility(View.VISIBLE);
            infoMenu.setExpandButton(moreButton);
            infoMenu.setCollapseButton(lessButton);
            // The expand and collapse buttons are attached before the text is set and measured.
            infoMenu.setTextAndMeasure(getMenu().getInformation());
            infoMenu.setTextColor(branding.textColor());
        }
        // timing
        if (!TextUtils.isEmpty(time)) {
            TextView timeLabel = headerView.findViewById(R.id.time);
            timeLabel.setVisibility(View.VISIBLE);
            timeLabel.setText(time);
            timeLabel.setTextColor(branding.textColor());
        }
        // swipe label
        TextView swipeTV = headerView.findViewById(R.id.swipe_label);
        // A view-only menu replaces the swipe label text. Otherwise the layout's own text stays
        // and only its color changes.
        if (getMenu().isViewOnly()) {
            swipeTV.setText(R.string.menu_header_extra_label_view_only);
        }
        swipeTV.setTextColor(branding.textColor());
        return headerView;
    }

    private static Bundle buildArguments(Menu menu, Facility facility) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_MENU, menu);
        args.putParcelable(ARG_FACILITY, facility);
        return args;
    }

    public static MenuFragment newInstance(Menu menu, Facility facility) {
        MenuFragment fragment = new MenuFragment();
        Bundle arguments = buildArguments(menu, facility);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected CharSequence getTitle() {
        return getMenu().getName();
    }

    /**
     * Reads the facility from the arguments on first access and caches it. A null facility passed
     * to newInstance is reported here, on first use, rather than at creation.
     */
    public Facility getFacility() {
        if (facility == null) {
            facility = getArguments().getParcelable(ARG_FACILITY);
            if (facility == null) {
                throw new IllegalStateException("facility should not be null in arguments");
            }
        }
        return facility;
    }

    /**
     * Same lazy read-and-cache as getFacility, applied to the menu argument.
     */
    public Menu getMenu() {
        if (menu == null) {
            menu = getArguments().getParcelable(ARG_MENU);
            if (menu == null) {
                throw new IllegalStateException("menu should not be null in arguments");
            }
        }
        return menu;
    }

    /**
     * Flattens the menu into list entries. With no groups, every item is added in menu order
     * without a group name. With groups, ungrouped items come first, then each group's items in
     * group order, tagged with the group's name. For example, items A (no group), B (Drinks) and C
     * (Food) with groups [Food, Drinks] give A, C "Food", B "Drinks".
     */
    public ArrayList<MenuEntry> buildListItems() {
        ArrayList<MenuEntry> listItems = new ArrayList<>();
        List<MenuItemGroup> groups = getMenu().getMenuItemGroups();
        if (groups == null || groups.size() <= 0) {
            for (MenuItem item : getMenu().getMenuItems()) {
                listItems.add(new MenuEntry(item));
            }
        } else {
            // first, items without group
            for (MenuItem item : ModelUtils.filterMenuItemsByGroup(getMenu().getMenuItems(), null)) {
                listItems.add(new MenuEntry(item));
            }
            for (MenuItemGroup group : groups) {
                for (MenuItem item : ModelUtils.filterMenuItemsByGroup(getMenu().getMenuItems(), group)) {
                    listItems.add(new MenuEntry(item, group.getName()));
                }
            }
        }
        return listItems;
    }

    @Override
    public void onPause() {
        // Removing here matches the add in onResume, so at most one listener is registered and
        // none runs while the fragment is paused.
        getFragmentManager().removeOnBackStackChangedListener(backStackListener);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh listener is created on each resume. It uses adapter, which onViewCreated has
        // already created by the time the fragment resumes.
        backStackListener = new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                adapter.refresh();
            }
        };
        getFragmentManager().addOnBackStackChangedListener(backStackListener);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        GuestAnalytics.FacilityEvents.FacilityMenuEvents.onMenuSelect(getMenu(), getFacility());
        listView.addHeaderView(createHeaderView());
        PropertyBranding branding = AppComponent.from(getActivity()).getBranding().propertyBranding();
        // The facility's background URL is used, with orDefault supplying the hotel's background
        // as the alternative.
        String backgroundImageUrl = ObjectUtils.orDefault(getFacility().getBackgroundUrl(), Hotel.from(getActivity()).getBackgroundUrl());
        BrandingHelper.applyBackground(background, backgroundImageUrl, branding);
        listView.setDivider(new ColorDrawable(branding.separatorColor()));
        // The divider is one density-independent pixel. Density 2.0 gives 2 px, and density 1.5 is
        // truncated to 1 px.
        listView.setDividerHeight((int) getResources().getDisplayMetrics().density);
        // This passes the menu and facility fields directly. They are already filled because
        // getMenu and getFacility were called earlier in this method.
        adapter = new MenuItemListAdapter(getActivity(), buildListItems(), menu, facility);
        listView.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_menu;
    }
}
