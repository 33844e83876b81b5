/*
 * Base presenter for the ticket list screen, shared by the request and inventory lists.
 * createPresenter picks the subclass by ticket kind and logs analytics along the way. attachView
 * registers on the default EventBus and runs setupTabs, loadData and populateTickets in that
 * order; later bus events rerun some or all of these steps. populateTickets splits the items built
 * by createItem into active and terminal lists, sums each list's unread counts and hands both to
 * the view.
 */
package com.ralvaren.android.ui.ticketlist;

import de.greenrobot.event.EventBus;

import android.content.Context;

import com.ralvaren.android.common.GuestAnalytics;
import com.ralvaren.android.models.Ticket;
import com.ralvaren.android.models.inventory.Inventory;

import java.util.ArrayList;
import java.util.List;

import unnamed.BasePresenter;
import unnamed.ConversationUpdatedEvent;
import unnamed.InventoryChangedEvent;
import unnamed.ItemUpdateEvent;
import unnamed.TicketsUpdatedEvent;
import unnamed.PropertyRepository;
import unnamed.ReloadListEvent;

public abstract class TicketsListPresenter<T extends TicketListItem> extends BasePresenter<TicketsListView> {
    protected PropertyRepository repository;

    TicketsListPresenter(PropertyRepository repository) {
        this.repository = repository;
    }

    /**
     * Throws IllegalArgumentException for any kind other than REQUESTS or INVENTORY; inventoryId
     * is used only for INVENTORY.
     */
    static TicketsListPresenter createPresenter(TicketsListFragment.TicketKind ticketKind, long inventoryId,
                                                PropertyRepository repository) {
        switch (ticketKind) {
            case REQUESTS: {
                GuestAnalytics.MyStayEvents.MyStayRequestEvents.onRequestsSelect();
                return new RequestsTicketsPresenter(repository);
            }
            case INVENTORY: {
                // Logs the inventory selection before the presenter exists; nothing is logged when
                // the repository has no inventory for the id.
                prefetchInventory(inventoryId, repository);
                return new InventoryTicketsPresenter(inventoryId, repository);
            }
            default: {
                throw new IllegalArgumentException("Unsupported Ticket Kind: " + ticketKind);
            }
        }
    }

    private static void prefetchInventory(long inventoryId, PropertyRepository repository) {
        Inventory inventory = repository.getInventory(inventoryId);
        if (inventory != null) {
            GuestAnalytics.MyStayEvents.MyStayInventoryEvents.onInventorySelect(inventory,
                    repository.getFacility(inventory.facilityId()));
        }
    }

    abstract void onTicketClicked(Context context, long ticketId);

    @Override
    public void detachView(TicketsListView view) {
        // Unregistering first stops bus events from reaching the presenter as the view goes away.
        EventBus.getDefault().unregister(this);
        super.detachView(view);
    }

    @Override
    public void attachView(TicketsListView view) {
        super.attachView(view);

        EventBus.getDefault().register(this);

        // Order matters: setupTabs may create adapters, and populateTickets reads the state that
        // loadData loads.
        setupTabs();
        loadData();
        populateTickets();
    }

    protected abstract List<Ticket> loadTickets();

    protected void populateTickets() {
        // Events can arrive while no view is attached, and then nothing is built.
        if (view == null) {
            return;
        }

        List<Ticket> tickets = loadTickets();
        List<T> active = new ArrayList<>();
        int activeUnreadCount = 0;

        List<T> complete = new ArrayList<>();
        int completeUnreadCount = 0;

        Context context = view.getContext();
        for (Ticket ticket : tickets) {
            T item = createItem(context, ticket);
            // A null item is left out of both lists and both counts.
            if (item == null) {
                continue;
            }

            // Terminal tickets go to the second list. For example, active items with unread counts
            // 2 and 3 and one complete item with 1 give setCounts(5, 1).
            if (ticket.isStatusTerminal()) {
                complete.add(item);
                completeUnreadCount += item.getUnreadCount();
            } else {
                active.add(item);
                activeUnreadCount += item.getUnreadCount();
            }
        }

        // The counts are summed unread messages, not numbers of tickets.
        view.setCounts(activeUnreadCount, completeUnreadCount);
        view.showTickets(active, complete);
    }

    protected abstract T createItem(Context context, Ticket ticket);

    abstract protected void setupTabs();

    /**
     * Does nothing by default; subclasses that override it create the view's adapters.
     */
    protected void setupAdapters() {
    }

    protected void loadData() {
    }

    /**
     * A reload fetches subclass data again before rebuilding the lists.
     */
    public void onEventMainThread(ReloadListEvent event) {
        loadData();
        populateTickets();
    }

    /**
     * Ticket, conversation and item updates only rebuild the lists from the current data.
     */
    public void onEventMainThread(TicketsUpdatedEvent event) {
        populateTickets();
    }

    public void onEventMainThread(ConversationUpdatedEvent event) {
        populateTickets();
    }

    public void onEventMainThread(ItemUpdateEvent event) {
        populateTickets();
    }

    /**
     * An inventory change also replaces the adapters before reloading the data and the lists.
     */
    public void onEventMainThread(InventoryChangedEvent event) {
        setupAdapters();
        loadData();
        populateTickets();
    }

    /**
     * No-op by default; only the inventory presenter overrides it.
     */
    void onCreateClicked() {
    }
}
