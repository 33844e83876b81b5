package com.ralvaren.android.ui.ticketdetails

import com.ralvaren.android.models.forms.UiFieldVm
import com.ralvaren.android.models.forms.UiTextFieldVm

/**
 * What the ticket details page shows: the status row (first or after the fields), an optional
 * menu summary, the fields and the created-by footer.
 */
class TicketDetailsViewModel(
    val statusFirst: Boolean,
    val statusField: StatusField,
    val summary: DetailsSummary?,
    val fields: List<UiFieldVm>,
    val createdByOnInfoField: String
) {
    class DetailsSummary(val menuItems: List<UiTextFieldVm>, val totalPrice: String)

    class StatusField(val label: String, val value: String?, val time: CharSequence?, val colorRes: Int)
}
