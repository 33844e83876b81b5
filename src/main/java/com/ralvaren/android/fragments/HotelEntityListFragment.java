/*
 * Base for hotel list screens: a list with an optional header over a branded background. onCreate
 * loads the hotel and the branding, and onViewCreated builds the header, adapter and click
 * listener from the subclass. reload fills the title, background, header and rows in that order.
 * Two events rebuild the screen.
 */
package com.ralvaren.android.fragments;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.ralvaren.android.adapters.ItemAdapter;
import com.ralvaren.android.common.AppComponent;
import com.ralvaren.android.customViews.AliceImageView;
import com.ralvaren.android.production.R;
import com.ralvaren.android.theme.PropertyBranding;
import com.ralvaren.android.theme.helper.BrandingHelper;

import java.util.Collection;

import javax.inject.Inject;

import unnamed.InventoryChangedEvent;
import unnamed.ReloadListEvent;

public abstract class HotelEntityListFragment<T> extends HotelFragment2 {

    @BindView(R.id.list)
    ListView listView;

    @BindView(R.id.background)
    AliceImageView background;

    protected PropertyBranding branding;

    protected ItemAdapter<T> adapter;

    protected View headerView;

    @Inject
    AppComponent commonConfig;

    /**
     * Read again on each InventoryChangedEvent, so later header binds use the current branding.
     */
    private void updateBranding() {
        this.branding = commonConfig.getBranding().propertyBranding();
    }

    protected abstract View createHeaderView();

    protected abstract ItemAdapter<T> createAdapter();

    protected abstract AdapterView.OnItemClickListener createItemClickListener();

    protected abstract Collection<? extends T> buildItems();

    protected abstract void bindHeader();

    /**
     * Needs the views, header and adapter created in onViewCreated. bindHeader runs before
     * buildItems, and the adapter receives a fresh collection on every call.
     */
    protected void reload() {
        applyTitle();

        String backgroundUrl = getBackgroundUrl();
        BrandingHelper.applyBackground(background, backgroundUrl, branding);

        bindHeader();

        Collection<? extends T> items = buildItems();
        adapter.setItems(items);
    }

    protected abstract String getBackgroundUrl();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        enableEventBus();

        // loadHotel runs before updateBranding, and both precede onViewCreated, so subclasses can
        // use hotel data and branding when their header is built.
        loadHotel();
        updateBranding();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        listView.setDivider(new ColorDrawable(branding.separatorColor()));
        // The divider is about 1 dp thick: a density of 2.0 gives 2 px, while 1.5 truncates to 1
        // px.
        listView.setDividerHeight((int) getResources().getDisplayMetrics().density);

        // Added before setAdapter, because ListView on older platform versions does not accept
        // header views after an adapter is set.
        headerView = createHeaderView();
        if (headerView != null) {
            listView.addHeaderView(headerView);
        }

        adapter = createAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(createItemClickListener());

        reload();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_with_dynamic_bg;
    }

    public void onEventMainThread(InventoryChangedEvent event) {
        updateBranding();
        reload();
    }

    public void onEventMainThread(ReloadListEvent event) {
        // Reloads the hotel data before rebuilding, whereas InventoryChangedEvent only refreshes
        // the branding.
        loadHotel();
        reload();
    }
}
