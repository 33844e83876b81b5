/*
 * Presents the guest's order tickets in Active and Completed tabs under a fixed title, each tab
 * with its own RequestsAdapter. The base class drives it: setupTabs runs on attach, then
 * populateTickets calls createItem for each ticket from loadTickets. Each ticket becomes a
 * TicketRow with its facility name and icon, status, dates and message counts. Clicking a row
 * opens its details and logs the selection.
 */
package com.ralvaren.android.ui.ticketlist;

import android.content.Context;

import com.ralvaren.android.common.GuestAnalytics;
import com.ralvaren.android.models.Conversation;
import com.ralvaren.android.models.Facility;
import com.ralvaren.android.models.Ticket;
import com.ralvaren.android.production.R;
import com.ralvaren.android.ui.ticketdetails.TicketDetailsActivity;

import java.util.List;

import unnamed.PropertyRepository;

class RequestsTicketsPresenter extends TicketsListPresenter<TicketRow> {
    RequestsTicketsPresenter(PropertyRepository repository) {
        super(repository);
    }

    @Override
    protected List<Ticket> loadTickets() {
        // Order tickets; none are filtered out, because createItem here never returns null.
        return repository.getOrderTickets();
    }

    @Override
    public void onTicketClicked(Context context, long ticketId) {
        TicketDetailsActivity.start(context, ticketId);

        // The ticket is fetched after opening details only to find its facility for analytics.
        Ticket ticket = repository.getTicket(ticketId);
        GuestAnalytics.MyStayEvents.MyStayRequestEvents.onRequestItemSelect(
                repository.getFacility(ticket.getFacilityId()),
                ticketId);
    }

    @Override
    protected void setupTabs() {
        Context context = view.getContext();
        view.setTitle(context.getString(R.string.title_my_apartment_requests));
        view.setTabLabels(context.getString(R.string.status_active),
                context.getString(R.string.status_completed));

        // Creates both adapters anew each time the tabs are set up.
        setupAdapters();
    }

    @Override
    protected void setupAdapters() {
        Context context = view.getContext();
        view.setAdapters(new RequestsAdapter(context),
                new RequestsAdapter(context));
    }

    @Override
    protected TicketRow createItem(Context context, Ticket ticket) {
        Conversation conversation = repository.getConversation(ticket.getId());

        Facility facility = repository.getFacility(ticket.getFacilityId());
        // A ticket whose facility can't be found still gets a row, with a null name and icon URL.
        String facilityName = facility != null ? facility.getName() : null;
        String iconUrl = facility != null ? facility.getIconUrl() : null;

        boolean hasMessages = conversation != null && !conversation.isEmpty();
        // No conversation gives 0 unread; hasMessages also requires the conversation to be
        // non-empty.
        int unreadCount = conversation == null ? 0 : repository.getUnreadCount(conversation);
        return new TicketRow(
                ticket.getId(),
                ticket.getName(),
                facilityName,
                iconUrl,
                ticket.getStatus().getValue(),
                ticket.getStatusColorResId(),
                ticket.getCreationDateText(context),
                ticket.getTimeSinceCreationText(),
                hasMessages,
                unreadCount);
    }
}
