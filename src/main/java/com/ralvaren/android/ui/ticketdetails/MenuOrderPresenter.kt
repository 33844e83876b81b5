/*
 * Shows the details of a ticket that carries a menu order. loadTicket resolves the order, which is
 * lateinit and must be loaded first. setTicketId then builds an item summary with the total, plus
 * rows for delivery time, chosen options, special info and, outside guest mode, the staff comment.
 */
package com.ralvaren.android.ui.ticketdetails

import com.ralvaren.android.common.AppSettings
import com.ralvaren.android.common.DateTimeUtils
import com.ralvaren.android.common.GuestAnalytics
import com.ralvaren.android.models.GuestMenuOrder
import com.ralvaren.android.models.forms.UiTextFieldVm
import com.ralvaren.android.production.R
import unnamed.PropertyRepository

class MenuOrderPresenter(storage: PropertyRepository) : TicketPresenter(storage) {

	private lateinit var menuOrder: GuestMenuOrder
	/**
	 * Read once when the presenter is built, so a later mode change does not affect this instance.
	 */
	private val guestMode = AppSettings.getInstance().isGuestMode()

	override fun loadTicket(id: Long) {
		loadMenuOrder(id)
	}

	override fun setTicketId(id: Long) {
		bindMenuOrder(id)
	}

	fun bindMenuOrder(id: Long) {
		super.setTicketId(id)
		val view = view ?: return
		val context = view.context
		view.showTitle(menuOrder.menuName)

		// Each ordered item becomes one summary row of its name and its quantity and price text,
		// shown above the order total.
		val items = menuOrder.guestMenuOrderItems
			.map { orderItem ->
				UiTextFieldVm(
					orderItem.menuItem.name,
					orderItem.orderQuantityPriceDescription(context)
				)
			}
		val summary = TicketDetailsViewModel.DetailsSummary(items, menuOrder.calculateTotalString(context))

		val detailFields = mutableListOf<UiTextFieldVm>()

		menuOrder.deliveryTime?.run {
			detailFields.add(
				UiTextFieldVm(
					context.getString(R.string.delivery_time),
					DateTimeUtils.formatMonthDayTime(context, this)
				)
			)
		}

		menuOrder.guestMenuOrderOptions.forEach { menuOrderOption ->
			detailFields.add(
				UiTextFieldVm(
					menuOrderOption.menuOption.name,
					menuOrderOption.displayValue
				)
			)
		}

		detailFields.add(UiTextFieldVm(context.getString(R.string.special_info), ticket.specialInfo))

		if(!guestMode) {  // staff comment is hidden in guest mode
			detailFields.add(UiTextFieldVm(context.getString(R.string.staff_comment), ticket.approvedComment))
		}

		// Blank or missing values are dropped, so an order without special info or a staff comment
		// shows no empty rows.
		view.showDetails(buildDetails(context, detailFields.filter { !it.value.isNullOrBlank() }, summary))

		//Analytics
		GuestAnalytics.MyStayEvents.onOrderDetailsView(ticket)
	}

	fun loadMenuOrder(id: Long) {
		super.loadTicket(id)
		menuOrder = ticket.guestMenuOrder
			?: throw IllegalArgumentException("MenuOrder should not be null for this Ticket Type.")
	}

}
