/*
 * Turns a guest service request ticket into the detail fields the ticket view shows. loadTicket
 * fills the lateinit request from the loaded ticket. setTicketId then renders the title, the
 * guest-visible options, the special info and, unless the app setting hides it, the staff comment.
 * bindView reads request, so the load path must have run before setTicketId is called, otherwise
 * Kotlin throws UninitializedPropertyAccessException.
 */
package com.ralvaren.android.ui.ticketdetails

import com.ralvaren.android.common.AppSettings
import com.ralvaren.android.common.GuestAnalytics
import com.ralvaren.android.models.GuestServiceRequest
import com.ralvaren.android.models.forms.UiFieldVm
import com.ralvaren.android.models.forms.UiTextFieldVm
import com.ralvaren.android.production.R
import unnamed.FieldValueMapper
import unnamed.PropertyRepository

class GuestServiceRequestPresenter(
    storage: PropertyRepository
) : TicketPresenter(storage) {
    private lateinit var request: GuestServiceRequest
    /**
     * Read once when the presenter is built, so changing the setting later does not affect an
     * existing instance.
     */
    private val hideStaffComment = AppSettings.getInstance().isStaffCommentHidden();

    override fun setTicketId(ticketId: Long) {
        bindView(ticketId)
    }

    override fun loadTicket(ticketId: Long) {
        loadServiceRequest(ticketId)
    }

    fun bindView(ticketId: Long) {
        super.setTicketId(ticketId)
        // The superclass records the ticket id even when no view is attached, but then rendering
        // and the analytics event are both skipped.
        val view = view ?: return
        val context = view.context

        view.showTitle(request.serviceName)

        val fields = ArrayList<UiFieldVm>()
        // Options marked as internal are not shown to the guest
        request.guestServiceRequestOptions
            .filter { !it.serviceOption.isInternal }
            .map { FieldValueMapper.optionToUiField(it, context) }
            .forEach { fields += it }

        // Row order is fixed: visible options keep their list order, then special info, then the
        // optional staff comment.
        fields += UiTextFieldVm(
            context.getString(R.string.special_info),
            ticket.specialInfo
        )

        if (!hideStaffComment) {
            fields += UiTextFieldVm(
                context.getString(R.string.staff_comment),
                ticket.approvedComment
            )
        }

        view.showDetails(buildDetails(context, fields, null))

        GuestAnalytics.MyStayEvents.onServiceDetailsView(ticket)
    }

    fun loadServiceRequest(ticketId: Long) {
        super.loadTicket(ticketId)
        // Throws IllegalArgumentException with this message when the ticket has no guest service
        // request.
        request = requireNotNull(ticket.guestServiceRequest) { "ServiceRequest should not be null for this Ticket Type." }
    }
}
