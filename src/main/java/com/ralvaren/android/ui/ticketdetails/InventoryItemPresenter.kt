/*
 * Shows the details of a ticket that carries an inventory item. loadTicket resolves the item,
 * hotel, item type and parent inventory from the repository. setTicketId then turns them into
 * titled detail fields, and because the item and hotel are lateinit, loading must come first. When
 * both the type and the inventory are known, editing opens the item editor and logs an analytics
 * event.
 */
package com.ralvaren.android.ui.ticketdetails

import android.app.Activity
import androidx.fragment.app.Fragment
import com.ralvaren.android.common.GuestAnalytics
import com.ralvaren.android.models.Hotel
import com.ralvaren.android.models.forms.UiFieldVm
import com.ralvaren.android.models.forms.UiTextFieldVm
import com.ralvaren.android.models.inventory.Inventory
import com.ralvaren.android.models.inventory.InventoryItem
import com.ralvaren.android.models.inventory.InventoryItemType
import com.ralvaren.android.production.R
import com.ralvaren.android.ui.editticket.EditInventoryItemActivity
import unnamed.FieldValueMapper
import unnamed.PropertyRepository

class InventoryItemPresenter(storage: PropertyRepository)
	: TicketPresenter(storage) {

	private lateinit var hotel: Hotel
	private lateinit var inventoryItem: InventoryItem
	private var inventoryType: InventoryItemType? = null
	private var inventory: Inventory? = null

	override fun onEditClick() {
		openEditScreen()
	}

	override fun handleActivityResult(requestCode: Int, resultCode: Int): Boolean {
		return handleEditResult(requestCode, resultCode)
	}

	override fun loadTicket(id: Long) {
		loadInventoryItem(id)
	}

	override fun setTicketId(id: Long) {
		bindInventoryView(id)
	}

	fun openEditScreen() {

		// Local copies let the null checks smart-cast the mutable fields.
		val inventoryType = inventoryType
		val inventory = inventory
		if (inventoryType != null && inventory != null) {

			// The view is cast to a Fragment, so this only works when the view is a fragment.
			EditInventoryItemActivity.startForResult(
				view as Fragment,
				inventoryType.id,
				ticket.id,
				inventoryItem
			)

			with(storage.getFacility(inventory.facilityId())) {
				GuestAnalytics.MyStayEvents.MyStayInventoryEvents.onItemEdit(
					inventory, this
					, inventoryItem.id
				)
			}
		}
	}

	// result of the inventory item edit screen
	fun handleEditResult(requestCode: Int, resultCode: Int): Boolean {
		// Request code 100 with RESULT_OK is the only case consumed here. Any other pair returns
		// false so the caller can try other handlers.
		if (requestCode == 100
			&& resultCode == Activity.RESULT_OK
		) {
			view.showItemUpdated()
			return true
		}
		return false
	}

	fun bindInventoryView(id: Long) {
		super.setTicketId(id)

		val view = view ?: return
		val context = view.context
		view.showTitle(inventoryType?.name() ?: "")
		// A null type counts as not creatable, so the edit action stays hidden.
		if (inventoryType?.isCreatableByGuest == true) {
			view.showEditAction()
		}

		// Rows follow a fixed order: type, then identifier, then the period if the item has a
		// start and the price if it has one, then inventory fields and type fields that have a
		// stored value. Labels from the inventory take precedence over the string-resource
		// fallbacks.
		var fields = ArrayList<UiFieldVm>()

		fields.add(
			UiTextFieldVm(
				context.getString(
					R.string.ticket_inv_type
				), inventoryType?.name() ?: ""
			)
		)
		fields.add(
			UiTextFieldVm(
				inventory?.identifierLabel() ?: context.getString(
					R.string.ticket_inv_identifier
				)
				, inventoryItem.identifier()
			)
		)
		inventoryItem.effectiveStart()?.let {
			fields.add(
				UiTextFieldVm(
					inventory?.effectivePeriodLabel() ?: context.getString(
						R.string.ticket_inv_period)
					, inventoryItem.getEffectivePeriod(context)
				)
			)
		}

		inventoryItem.price()?.let { price ->
			fields.add(
				UiTextFieldVm(
					inventory?.priceLabel() ?: context.getString(R.string.ticket_price)
					, hotel.formatCurrency(price)
				)
			)
		}
		inventory?.fields()?.forEach { field ->
			val value = inventoryItem.values()[field.id] ?: return@forEach
			fields.add(FieldValueMapper.fieldValueToUiField(value, context, field))
		}
		inventoryType?.fields()?.forEach { field ->
			val value = inventoryItem.values()[field.id] ?: return@forEach
			fields.add(FieldValueMapper.fieldValueToUiField(value, context, field))
		}

		view.showDetails(buildDetails(context, fields, null))
	}

	fun loadInventoryItem(id: Long) {
		super.loadTicket(id)
		// A ticket of this kind without an inventory item fails fast here.
		inventoryItem = ticket.inventoryItem
			?: throw IllegalArgumentException("InventoryItem should not be null for this Ticket Type.")

		hotel = storage.hotel

		inventoryType = storage.getInventoryItemType(inventoryItem.typeId())
		// The inventory is reachable only through the type, so it stays null when the type is not
		// found.
		inventoryType?.let {
			inventory = storage.getInventory(it.inventoryId())
		}
	}

}
