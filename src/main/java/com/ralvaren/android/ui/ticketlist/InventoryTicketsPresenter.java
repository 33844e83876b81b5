/*
 * Presents the tickets of one inventory as a two-tab list. After the base class attaches the view,
 * it sets Open and Closed tab labels and two InventoryItemsAdapter instances, then loadData reads
 * the inventory and the guest label that populateTickets and createItem need. A ticket becomes a
 * TicketItem only if its item type belongs to this inventory, and any other ticket is dropped.
 * Clicks open the ticket details or the create selection and also report analytics together with
 * the inventory's facility.
 */
package com.ralvaren.android.ui.ticketlist;

import android.content.Context;

import com.ralvaren.android.common.GuestAnalytics;
import com.ralvaren.android.models.Conversation;
import com.ralvaren.android.models.Facility;
import com.ralvaren.android.models.Ticket;
import com.ralvaren.android.models.inventory.Inventory;
import com.ralvaren.android.models.inventory.InventoryItem;
import com.ralvaren.android.models.inventory.InventoryItemType;
import com.ralvaren.android.production.R;
import com.ralvaren.android.ui.ticketdetails.TicketDetailsActivity;

import java.util.List;

import unnamed.ObjectUtils;
import unnamed.PropertyRepository;

class InventoryTicketsPresenter extends TicketsListPresenter<TicketItem> {
    /**
     * Id given at creation; loadData uses it to fetch the inventory again on each attach, reload
     * or inventory change.
     */
    private final long inventoryId;

    /**
     * Null until loadData runs. The click handlers, populateTickets and createItem all dereference
     * it, so they depend on attachView calling loadData before populateTickets.
     */
    private Inventory inventory;
    private String guestLabel;

    InventoryTicketsPresenter(long inventoryId, PropertyRepository repository) {
        super(repository);
        this.inventoryId = inventoryId;
    }

    @Override
    protected List<Ticket> loadTickets() {
        // Returns every inventory ticket, not just this inventory's; createItem filters out
        // tickets whose item type belongs to another inventory.
        return repository.getInventoryTickets();
    }

    @Override
    void onCreateClicked() {
        // Hands the inventory and its facility to the view for the create flow, then logs the add
        // selection.
        view.setSelection(inventory.getId(), inventory.facilityId());

        GuestAnalytics.MyStayEvents.MyStayInventoryEvents.onInventoryAddSelect(inventory,
                repository.getFacility(inventory.facilityId()));
    }

    @Override
    void onTicketClicked(Context context, long ticketId) {
        TicketDetailsActivity.start(context, ticketId);

        // The ticket and its facility are fetched only to feed the analytics event.
        Facility facility = repository.getFacility(inventory.facilityId());
        Ticket ticket = repository.getTicket(ticketId);
        GuestAnalytics.MyStayEvents.MyStayInventoryEvents.onInventoryItemSelect(inventory, facility,
                ticket.getInventoryItem().getId());
    }

    @Override
    protected void setupTabs() {
        Context context = view.getContext();
        view.setTabLabels(context.getString(R.string.status_open),
                context.getString(R.string.status_closed));

        setupAdapters();
    }

    @Override
    protected void setupAdapters() {
        Context context = view.getContext();
        view.setAdapters(new InventoryItemsAdapter(context),
                new InventoryItemsAdapter(context));
    }

    @Override
    protected void loadData() {
        inventory = repository.getInventory(inventoryId);
        // Cached once per load so createItem can format each ticket's creator without another
        // repository call.
        guestLabel = repository.getHotel().getGuestLabelOverride(view.getContext().getResources());
    }

    @Override
    protected void populateTickets() {
        view.setTitle(inventory.name());

        if (inventory.hasCreatableItemTypes()) {
            view.refreshCreateMenu();
        }

        // Title and create menu are set before the base class builds and shows the lists.
        super.populateTickets();
    }

    @Override
    protected TicketItem createItem(Context context, Ticket ticket) {
        InventoryItem item = ticket.getInventoryItem();
        long typeId = item.typeId();
        InventoryItemType itemType = repository.getInventoryItemType(typeId);

        // Returning null makes populateTickets skip the ticket. For example, a ticket whose type
        // has inventoryId 7 is dropped when this presenter shows inventory 3, and so is a ticket
        // whose type is unknown.
        if (itemType == null || itemType.inventoryId() != inventory.getId()) {
            return null;
        }

        Conversation conversation = repository.getConversation(ticket.getId());
        // A missing conversation counts as no messages and an unread count of 0.
        boolean hasMessages = conversation != null && !conversation.isEmpty();
        int unreadCount = conversation == null ? 0 : repository.getUnreadCount(conversation);

        // The image is the item type's URL, with the inventory's URL passed to orDefault as the
        // fallback.
        return new TicketItem(
                ticket.getId(),
                item.identifier(),
                ObjectUtils.orDefault(itemType.imageUrl(), inventory.imageUrl()),
                itemType.abbreviation(),
                item.getEffectivePeriod(context),
                ticket.getCreatedBy(guestLabel),
                ticket.getCreationDateText(context),
                hasMessages,
                unreadCount);
    }
}
