/*
 * Shows a list of rows: an optional inbox row, a requests row, and one row per inventory, each
 * with a ticket count and a badge for pending items. reloadItems rebuilds the whole list from
 * ticketManager and hands it to the adapter. onViewCreated creates the adapter before the first
 * reloadItems, and event-bus events call reloadItems again later. A row click maps the row id back
 * to a target fragment: -2 for the inbox, -1 for requests, and any other value as an inventory id.
 * That fragment is pushed on MainActivity.
 */
package com.ralvaren.android.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.ralvaren.android.activities.BaseActivity;
import com.ralvaren.android.activities.MainActivity;
import com.ralvaren.android.adapters.MyApartmentAdapter;
import com.ralvaren.android.common.AppSettings;
import com.ralvaren.android.models.Ticket;
import com.ralvaren.android.models.inventory.Inventory;
import com.ralvaren.android.production.R;
import com.ralvaren.android.ui.campaigns.CampaignMessageListFragment;
import com.ralvaren.android.ui.ticketlist.TicketsListFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.ConversationUpdatedEvent;
import unnamed.ObjectUtils;
import unnamed.InventoryChangedEvent;
import unnamed.MyApartmentItem;
import unnamed.TicketsUpdatedEvent;
import unnamed.PropertyRepository;
import unnamed.ReloadListEvent;

public class MyApartmentFragment extends HotelFragment2 {

    @BindView(R.id.list)
    ListView listView;
    /**
     * Supplies the hotel name and room number for getTitle.
     */
    AppSettings propertyInfo;

    /**
     * Source of every count and ticket list shown in the rows.
     */
    PropertyRepository ticketManager;
    
    /**
     * Set in onViewCreated and replaced on InventoryChangedEvent. reloadItems needs it to be
     * non-null.
     */
    private MyApartmentAdapter adapter;

    /**
     * Rebuilds the list: inbox (if enabled), requests and one row per inventory.
     */
    private void reloadItems() {

        // Row ids -2 and -1 are the sentinels the click handler switches on. Inventory ids must
        // not collide with them.
        List<MyApartmentItem> items = new ArrayList<>();

        // The inbox row exists only when broadcast messages are on. Its badge shows when at least
        // one conversation is unread.
        if (hotel.isBroadcastMessagesEnabled()) {
            int unreadConversations = ticketManager.countUnreadConversations();
            MyApartmentItem inbox = new MyApartmentItem(-2L, getString(R.string.title_my_apartment_inbox),
                    R.drawable.ic_email_black_24dp, 0, unreadConversations > 0,
                    unreadConversations);
            items.add(inbox);
        }

        List<Ticket> tickets = ticketManager.getOrderTickets();
        // The pending count is queried only when pending tickets exist. For example, 3 tickets
        // with 1 pending gives a count of 3 and a badge of 1, while no pending tickets gives a
        // badge of 0.
        boolean hasNewProgresses = ticketManager.hasPendingTickets(tickets);
        MyApartmentItem requests = new MyApartmentItem(-1L, getString(R.string.title_my_apartment_requests),
                R.drawable.ic_person_black_24dp,
                ticketManager.countTickets(tickets),
                hasNewProgresses,
                hasNewProgresses ? ticketManager.countPendingTickets(tickets) : 0);
        items.add(requests);

        List<Inventory> inventories = ticketManager.getInventories();
        // With a null list, only the inbox and requests rows are shown.
        if(inventories!=null) {
            for (Inventory inventory : inventories) {
                // Each inventory row counts only the tickets for that inventory id, using the same
                // pending rule as the requests row.
                List<Ticket> ticketsForInventory = ticketManager.getTicketsForInventory(inventory.getId());
                boolean hasUnreadProgresses = ticketManager
                        .hasPendingTickets(ticketsForInventory);
                
                MyApartmentItem item = new MyApartmentItem(inventory.getId(),
                        inventory.name(),
                        inventory.imageUrl(),
                        ticketManager.countTickets(ticketsForInventory), hasUnreadProgresses,
                        hasUnreadProgresses ? ticketManager
                                .countPendingTickets(ticketsForInventory) : 0);
                items.add(item);
                
            }
        }

        // Replaces the adapter's contents wholesale, so repeated reloads do not duplicate rows.
        adapter.setItems(items);
    }

    public static MyApartmentFragment newInstance() {
        return new MyApartmentFragment();
    }

    @Override
    protected void onInit() {
        ((MainActivity)getActivity()).getComponent().inject(this);
    }

    @Override
    protected CharSequence getTitle() {
        // Null name or room parts become empty strings. For example, a missing hotel name and room
        // "12" give " - 12". Locale.US keeps the format independent of the device locale.
        return String.format(Locale.US, "%s - %s", ObjectUtils.orDefault(propertyInfo.getHotelName(), ""), ObjectUtils.orDefault(propertyInfo.getRoomNumber(), ""));
    }

    @Override
    protected void refreshNavigation() {
        // Runs after the base navigation refresh, so the up arrow stays hidden on this screen.
        super.refreshNavigation();
        ((BaseActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 11 is handled here. Other codes go to the superclass.
        if (requestCode != 11) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            // No success result; switch tabs unless the access screen is shown
            if (!(getActivity().getSupportFragmentManager().findFragmentById(R.id.container) instanceof AccessFragment)) {
                ((MainActivity) getActivity()).selectTab(MainActivity.Tab.KEY_TAB);
            }
            return;
        }
        // Success; refresh data
        reloadItems();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for the onEventMainThread handlers below to receive events.
        enableEventBus();
    }

    public void onEventMainThread(ReloadListEvent event) {
        // Reloads the hotel first, so reloadItems reads current flags such as broadcast messaging.
        loadHotel();
        reloadItems();
    }

    @Override
    public void onViewCreated(View view,
                              Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        adapter = new MyApartmentAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(
                    AdapterView<?> parent,
                    View view,
                    int position,
                    long id) {

                // The row id is narrowed to int. Inventory ids and the -2 and -1 sentinels are
                // assumed to fit.
                final int inventoryId = (int) id;
                HotelFragment2 targetFragment;
                switch (inventoryId) {
                    case -2:
                        targetFragment = CampaignMessageListFragment.newInstance();
                        break;
                    case -1:
                        targetFragment = TicketsListFragment.forRequests(false);
                        break;
                    default:
                        targetFragment = TicketsListFragment.forInventory(inventoryId);
                        break;
                }

                ((MainActivity) getActivity()).pushFragment(targetFragment);
            }
        });

        // First fill of the list. The adapter was created just above.
        reloadItems();
    }

    public void onEventMainThread(TicketsUpdatedEvent event) {
        reloadItems();
    }

    public void onEventMainThread(ConversationUpdatedEvent event) {
        reloadItems();
    }

    public void onEventMainThread(InventoryChangedEvent event) {
        // A fresh adapter is attached before reloading, instead of only replacing the items in the
        // old one.
        adapter = new MyApartmentAdapter(getActivity());
        listView.setAdapter(adapter);
        reloadItems();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_with_dynamic_bg;
    }
}
