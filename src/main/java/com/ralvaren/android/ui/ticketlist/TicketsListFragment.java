/*
 * Shows two tabbed ticket lists, either for requests or for one inventory, and is driven by a
 * presenter. The factory methods store the kind, parent id and root flag in the arguments, and
 * onCreate reads them to build the presenter. onViewCreated builds the tabs, then attaches the
 * presenter, which pushes adapters, labels, counts, title and items back through the
 * TicketsListView methods. A tab switch only changes which list is visible, updates the badges and
 * logs an analytics event. inventoryRepository, branding and session are filled in onInit, and
 * onCreate and setUpViews read them.
 */
package com.ralvaren.android.ui.ticketlist;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.TransitionManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnItemClick;

import com.ralvaren.android.activities.BaseActivity;
import com.ralvaren.android.activities.MainActivity;
import com.ralvaren.android.adapters.ItemAdapter;
import com.ralvaren.android.common.AppSettings;
import com.ralvaren.android.common.GuestAnalytics;
import com.ralvaren.android.fragments.HotelFragment2;
import com.ralvaren.android.models.Facility;
import com.ralvaren.android.models.Hotel;
import com.ralvaren.android.models.inventory.Inventory;
import com.ralvaren.android.production.R;
import com.ralvaren.android.theme.PropertyBranding;
import com.google.android.material.tabs.TabLayout;

import java.util.List;
import java.util.Locale;

import unnamed.ObjectUtils;
import unnamed.PropertyRepository;

public class TicketsListFragment extends HotelFragment2 implements TicketsListView {

    /**
     * The kind chooses the presenter that onCreate creates and the analytics events that
     * trackSelection sends.
     */
    public enum TicketKind {
        REQUESTS,
        INVENTORY
    }

    PropertyRepository inventoryRepository;
    PropertyBranding branding;
    AppSettings session;

    private TicketsListPresenter presenter;
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.listViewLeft)
    ListView listViewLeft;
    @BindView(R.id.listViewRight)
    ListView listViewRight;
    private ItemAdapter<TicketListItem> leftAdapter;
    private ItemAdapter<TicketListItem> rightAdapter;
    private TextView leftBadgeView;
    private TextView rightBadgeView;
    private CharSequence title;

    /**
     * LEFT is tab 0 and RIGHT is tab 1; setCounts and showTickets put active tickets on the left
     * and closed ones on the right.
     */
    private enum TabPosition {LEFT, RIGHT}

    private TicketKind ticketKind;
    private long parentId;
    private boolean isRootScreen;
    private MenuItem createMenuItem;
    /**
     * Remembers a request to show the create action that arrives before the options menu exists;
     * onCreateOptionsMenu applies it.
     */
    private boolean createVisible;
    private TabPosition selectedTab = TabPosition.LEFT;
    private int tintColor;

    /**
     * Adds a new tab with the badge layout and returns its badge view; tabs are appended, so the
     * first call creates tab 0 and the second tab 1.
     */
    private TextView inflateTabBadge() {
        TabLayout.Tab tab = tabs.newTab();
        tabs.addTab(tab);
        tab.setCustomView(R.layout.layout_tab_with_badge);
        View tabView = tab.getCustomView();
        TextView tabText = tabView.findViewById(android.R.id.text1);
        TextView badge = tabView.findViewById(R.id.messageCount);
        // The custom view replaces the default tab text, so it copies the tab bar's text colour
        // list to keep its selected and unselected styling.
        tabText.setTextColor(tabs.getTabTextColors());
        return badge;
    }

    /**
     * Must run after the views are bound and before presenter.attachView, because setTabLabels and
     * setCounts need both tabs and both badge views to exist.
     */
    private void setUpViews() {
        leftBadgeView = inflateTabBadge();
        rightBadgeView = inflateTabBadge();

        tabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Any position other than 0 counts as RIGHT.
                selectedTab = tab.getPosition() == 0 ? TabPosition.LEFT : TabPosition.RIGHT;
                trackSelection();
                updateListVisibility();
            }
        });
        tabs.setBackgroundColor(branding.navigationBarBackgroundColor());

        listViewLeft.setDivider(new ColorDrawable(branding.separatorColor()));
        // The divider is one density unit, truncated to whole pixels: a density of 2.75 gives a 2
        // px line.
        listViewLeft.setDividerHeight((int) (getResources().getDisplayMetrics().density));
        listViewRight.setDivider(new ColorDrawable(branding.separatorColor()));
        listViewRight.setDividerHeight((int) (getResources().getDisplayMetrics().density));

        // Applies the initial LEFT selection directly, since no tab-selected event has fired yet.
        updateListVisibility();
    }

    public static TicketsListFragment forInventory(long facilityId) {
        return newInstance(TicketKind.INVENTORY, facilityId, false);
    }

    public static TicketsListFragment forRequests(boolean rootScreen) {
        return newInstance(TicketKind.REQUESTS, -1, rootScreen);
    }

    /**
     * For inventory, the left and right tabs log open and closed events with the inventory and its
     * facility, and nothing is logged if the repository has no inventory for parentId. For
     * requests, they log the active and completed selections.
     */
    private void trackSelection() {
        if (ticketKind == TicketKind.INVENTORY) {
            Inventory inventory = inventoryRepository.getInventory(parentId);
            if (inventory != null) {
                Facility facility = inventoryRepository.getFacility(inventory.facilityId());
                if (selectedTab == TabPosition.LEFT) {
                    GuestAnalytics.MyStayEvents.MyStayInventoryEvents.onInventoryOpen(inventory, facility);
                } else {
                    GuestAnalytics.MyStayEvents.MyStayInventoryEvents.onInventoryClosed(inventory, facility);
                }
            }
        } else if (ticketKind == TicketKind.REQUESTS) {
            if (selectedTab == TabPosition.LEFT) {
                GuestAnalytics.MyStayEvents.MyStayRequestEvents.onActiveSelect();
            } else {
                GuestAnalytics.MyStayEvents.MyStayRequestEvents.onCompletedSelect();
            }
        }
    }

    // Each tab's badge is shown only while the other tab is selected.
    private void updateBadgeVisibility() {
        boolean isLeftTabSelected = selectedTab == TabPosition.LEFT;
        // A badge with empty text stays hidden even when its tab is not selected. For example,
        // counts of 0 and 4 with the left tab selected show only the right badge, reading "4".
        leftBadgeView.setVisibility(isLeftTabSelected || TextUtils.isEmpty(leftBadgeView.getText()) ?
                View.INVISIBLE : View.VISIBLE);
        rightBadgeView.setVisibility(!isLeftTabSelected || TextUtils.isEmpty(rightBadgeView.getText()) ?
                View.INVISIBLE : View.VISIBLE);
    }

    private void updateListVisibility() {
        applyTitle();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Animates the visibility changes made below within the tab bar's parent; on older
            // platforms the switch happens at once.
            TransitionManager.beginDelayedTransition((ViewGroup) tabs.getParent());
        }
        updateBadgeVisibility();
        boolean isLeftTabSelected = selectedTab == TabPosition.LEFT;
        // GONE rather than INVISIBLE, so the hidden list takes no space and the visible one fills
        // the area.
        listViewLeft.setVisibility(isLeftTabSelected ? View.VISIBLE : View.GONE);
        listViewRight.setVisibility(isLeftTabSelected ? View.GONE : View.VISIBLE);
    }

    private static TicketsListFragment newInstance(TicketKind kind, long parentId,
                                                   boolean isRootScreen) {
        TicketsListFragment fragment = new TicketsListFragment();
        Bundle args = new Bundle();
        args.putSerializable("arg:ticketKind", kind);
        // forRequests passes -1 here, since request lists have no parent inventory.
        args.putSerializable("arg:parentId", parentId);
        args.putSerializable("arg:isRootScreen", isRootScreen);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onInit() {
        ((MainActivity) getActivity()).getComponent().inject(this);
    }

    @Override
    protected CharSequence getTitle() {
        // On the root screen the title is "hotel - room", formatted with Locale.US; for example
        // "Harbor" and "214" give "Harbor - 214". Elsewhere it is the presenter's title, which
        // stays null until setTitle runs.
        CharSequence hotelTitle = String.format(Locale.US, "%s - %s",
                ObjectUtils.orDefault(session.getHotelName(), ""),
                ObjectUtils.orDefault(session.getRoomNumber(), ""));
        return isRootScreen ? hotelTitle : title;
    }

    @Override
    protected void refreshNavigation() {
        super.refreshNavigation();
        if (isRootScreen) {
            // disable back button on root
            ((BaseActivity) getActivity()).helper.setHomeAsUpEnabled(false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tickets_list;
    }

    @Override
    public void setSelection(long inventoryId, long facilityId) {
        ((MainActivity) getActivity()).openFacilityAndGroup(facilityId, inventoryId);
    }

    @Override
    public Context getContext() {
        // Returns the hosting activity, so it is null while the fragment is not attached.
        return getActivity();
    }

    @Override
    public void setAdapters(ItemAdapter<? extends TicketListItem> leftAdapter,
                            ItemAdapter<? extends TicketListItem> rightAdapter) {
        // The adapters are kept for showTickets and also installed on the matching list views.
        this.leftAdapter = (ItemAdapter<TicketListItem>) leftAdapter;
        listViewLeft.setAdapter(leftAdapter);
        this.rightAdapter = (ItemAdapter<TicketListItem>) rightAdapter;
        listViewRight.setAdapter(rightAdapter);
    }

    @Override
    public void refreshCreateMenu() {
        // Recorded even when the menu does not exist yet, so a later onCreateOptionsMenu still
        // shows the action.
        createVisible = true;
        if (createMenuItem != null) {
            createMenuItem.setVisible(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call onCreateOptionsMenu is never invoked and the create action never
        // appears.
        setHasOptionsMenu(true);

        // Requires the arguments set by forInventory or forRequests; a fragment built any other
        // way has none here.
        ticketKind = (TicketKind) getArguments().getSerializable("arg:ticketKind");
        parentId = getArguments().getLong("arg:parentId");
        isRootScreen = getArguments().getBoolean("arg:isRootScreen");

        // The presenter lives as long as the fragment instance, while attachView and detachView
        // tie it to each created view.
        presenter = TicketsListPresenter.createPresenter(ticketKind, parentId, inventoryRepository);
        tintColor = branding.navigationBarTintColor(
                Hotel.from(getContext()).getColor());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_tickets_list, menu);
        createMenuItem = menu.findItem(R.id.actionCreate);
        createMenuItem.setVisible(createVisible);
        // mutate keeps the tint from changing other users of the same icon drawable.
        if (createMenuItem.getIcon() != null) createMenuItem.getIcon().mutate().setTint(tintColor);
    }

    @Override
    public void onDestroyView() {
        // The presenter is detached before super tears down the view, so it stops addressing views
        // that are going away.
        presenter.detachView(this);
        super.onDestroyView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.actionCreate) {
            presenter.onCreateClicked();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnItemClick
    void onTicketClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the row from whichever list was clicked and passes the row's own id, not the id
        // argument supplied by the list.
        TicketListItem row = (TicketListItem) parent.getItemAtPosition(position);
        presenter.onTicketClicked(getActivity(), row.getId());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setUpViews();
        // Attached after setUpViews, so anything the presenter sets when it attaches finds the
        // tabs and badges already built.
        presenter.attachView(this);
    }

    @Override
    public void setTabLabels(String leftLabel, String rightLabel) {
        tabs.getTabAt(0).setText(leftLabel);
        tabs.getTabAt(1).setText(rightLabel);
    }

    @Override
    public void setCounts(int activeCount, int closedCount) {
        // A zero count sets null text, which updateBadgeVisibility treats as empty and keeps
        // hidden.
        leftBadgeView.setText(activeCount > 0 ? String.valueOf(activeCount) : null);
        rightBadgeView.setText(closedCount > 0 ? String.valueOf(closedCount) : null);
        updateBadgeVisibility();
    }

    @Override
    public void setTitle(CharSequence title) {
        // Only stored; getTitle returns it when the screen is not the root.
        this.title = title;
    }

    @Override
    public void showTickets(List<? extends TicketListItem> active,
                            List<? extends TicketListItem> closed) {
        // Skips the update when the fragment has no activity or the activity is finishing, so late
        // results don't touch a screen that is going away.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        leftAdapter.setItems(active);
        rightAdapter.setItems(closed);
    }
}
