package com.ralvaren.android.ui.ticketdetails

import android.content.Context
import com.ralvaren.android.models.Ticket
import com.ralvaren.android.models.forms.UiFieldVm
import com.ralvaren.android.production.R
import unnamed.BasePresenter
import unnamed.PropertyRepository

/**
 * Base of the ticket details presenters, one per ticket type. setTicketId loads the stored ticket
 * (through the subclass's loadTicket) and the subclass then binds it to the view.
 */
abstract class TicketPresenter(protected val storage: PropertyRepository) : BasePresenter<TicketView>() {

    protected lateinit var ticket: Ticket

    open fun setTicketId(ticketId: Long) {
        loadTicket(ticketId)
    }

    open fun loadTicket(ticketId: Long) {
        ticket = storage.getTicket(ticketId)
    }

    /** The edit action of the details screen; only editable tickets act on it. */
    open fun onEditClick() {}

    /** True when the presenter consumed this activity result. */
    open fun handleActivityResult(requestCode: Int, resultCode: Int): Boolean = false

    protected fun buildDetails(
        context: Context,
        fields: List<UiFieldVm>,
        summary: TicketDetailsViewModel.DetailsSummary?
    ): TicketDetailsViewModel {
        val status = TicketDetailsViewModel.StatusField(
            context.getString(R.string.ticket_status),
            ticket.status?.value,
            ticket.timeSinceStatusChangedText,
            ticket.statusColorResId
        )
        val guestLabel = storage.hotel.getGuestLabelOverride(context.resources)
        return TicketDetailsViewModel(
            summary == null,
            status,
            summary,
            fields,
            ticket.getCreatedByOnInfo(context, guestLabel)
        )
    }

    companion object {
        fun create(ticketType: String, storage: PropertyRepository): TicketPresenter = when (ticketType) {
            Ticket.TYPE_MENU_ORDER -> MenuOrderPresenter(storage)
            Ticket.TYPE_INVENTORY_ITEM -> InventoryItemPresenter(storage)
            else -> GuestServiceRequestPresenter(storage)
        }
    }
}
