/*
 * Builds the controls for an inventory item form and turns the filled-in controls into an edit
 * request. populateForm records the ticket and item, loads the item type and its inventory from
 * storage, and creates an identifier control, an effective-period or price control when the
 * inventory has one, one control per inventory and item-type field, and a status selector for
 * existing items whose ticket has a workflow state. Built-in controls carry negative ids and field
 * controls carry the fields' own ids, and sendForm tells them apart by sign. sendForm runs
 * EditInventoryItemTask on the thread pool and logs analytics. populateForm must run before the
 * other methods, because they read itemType and formControls.
 */
package com.ralvaren.android.ui.editticket

import android.os.AsyncTask

import com.ralvaren.android.common.AppSettings
import com.ralvaren.android.common.GuestAnalytics
import com.ralvaren.android.form.Control
import com.ralvaren.android.form.ControlFactory
import com.ralvaren.android.form.ControlModel
import com.ralvaren.android.form.DateRangeControl
import com.ralvaren.android.form.MultiImageControl
import com.ralvaren.android.models.Ticket
import com.ralvaren.android.models.forms.FieldType
import com.ralvaren.android.models.forms.ImagesValueDto
import com.ralvaren.android.models.forms.InventoryItemDto
import com.ralvaren.android.models.forms.SimpleFieldDescriptor
import com.ralvaren.android.models.forms.SimpleValueDto
import com.ralvaren.android.models.inventory.FormField
import com.ralvaren.android.models.inventory.Inventory
import com.ralvaren.android.models.inventory.InventoryItem
import com.ralvaren.android.models.inventory.InventoryItemType
import com.ralvaren.android.network.ApiResult
import com.ralvaren.android.network.EditInventoryItemTask
import com.ralvaren.android.production.R
import com.ralvaren.android.ui.forms.FormPresenter

import unnamed.PropertyRepository
import unnamed.ObjectUtils

class InventoryItemPresenter(
    private val storage: PropertyRepository,
    prefs: AppSettings
) : FormPresenter(prefs) {

    private var ticketId: Long? = null
    private var inventoryItem: InventoryItem? = null
    private lateinit var itemType: InventoryItemType
    /**
     * Set once at the end of populateForm, and searched by id in the image callbacks.
     */
    private lateinit var formControls: List<Control>

    /**
     * The negative ids keep these built-in controls out of the positive-id filter that builds
     * itemFields in sendForm.
     */
    private val identifierFieldId = -1L
    private val effectivePeriodFieldId = -2L
    private val priceFieldId = -3L
    private val statusFieldId = -4L

    /**
     * Nothing is submitted here; only an edit-cancel analytics event is logged, with a null item
     * id when adding, and !! throws if the inventory is missing from storage.
     */
    override fun save() {
        val inventory = storage.getInventory(itemType.inventoryId())!!
        val facility = storage.getFacility(inventory.facilityId())
        GuestAnalytics.MyStayEvents.MyStayInventoryEvents.onItemEditCancel(inventory, facility, inventoryItem?.id)
    }

    /**
     * The gallery reopens at the newly added image, so with three images after the add it opens at
     * index 2. An id that matches no MultiImageControl is ignored.
     */
    override fun onImageSelected(controlId: Long, imageUri: String) {
        val control = formControls.firstOrNull { it.id == controlId } as? MultiImageControl
        if (control != null) {
            control.addImage(imageUri)
            val images = control.images
            view?.openGallery(
                images.map { i -> i.uri },
                images.size - 1,
                controlId
            )
        }
    }

    /**
     * Ids that match no multi-image control are ignored.
     */
    override fun onItemsDeleted(controlId: Long, deletedList: List<String>) {
        val control = formControls.firstOrNull { it.id == controlId } as? MultiImageControl
        control?.removeImages(deletedList)
    }

    /**
     * The identifier control is always present because populateForm adds it first, and !! throws
     * if its value is null.
     */
    override fun sendForm(controls: List<ControlModel>) {
        val controlsById = controls.associateBy { it.id }
        val identifier = controlsById[identifierFieldId]!!.value!!

        // The period control exists only when the inventory has an effective period, so otherwise
        // both dates are null.
        val periodControl = controlsById[effectivePeriodFieldId] as? DateRangeControl
        val effectiveStart = periodControl?.startDate
        val effectiveEnd = periodControl?.endDate

        val priceControl = controlsById[priceFieldId]
        // Null when the inventory has no price field. Text such as "12.50" becomes 12.5f, and
        // blank or non-numeric text gives null.
        val price = priceControl?.value?.toFloatOrNull()

        val statusControl = controlsById[statusFieldId]
        // The status control exists only for an existing item with a workflow state, so statusId is
        // null when adding or without one.
        val statusId = statusControl?.value?.toInt()

        // Controls without a text value are sent as image values
        val itemFields = controls
            .filter { control -> control.id > 0 && !control.isEmpty }
            .map { control ->
                if (control.value.isNullOrBlank()) {
                    // A non-empty control with a blank value is expected to hold images, and !!
                    // throws otherwise.
                    ImagesValueDto(control.id, control.images!!)
                } else {
                    SimpleValueDto(control.id, control.value!!)
                }
            }

        // inventoryItem is null when adding and holds the edited item otherwise.
        val item = InventoryItemDto(
            inventoryItem,
            itemType.id,
            identifier,
            price,
            effectiveStart,
            effectiveEnd,
            itemFields
        )
        // view!! requires an attached view at submit time, because the task needs its context.
        object : EditInventoryItemTask(view!!.context, item, ticketId, statusId) {
            override fun onPostExecute(result: ApiResult<Ticket>) {
                super.onPostExecute(result)
                // The view is captured once so that the detach and the result calls all act on the
                // same reference.
                val view = view
                view?.detachPresenter()
                if (result.isSuccess) {
                    // On success the view finishes with the identifier as its result, and on
                    // failure the dialog is titled with that identifier.
                    view?.finishWithResult(item.identifier) ?: return
                } else {
                    view?.showDialog(item.identifier, result.errorMessage)
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
        // This runs right after the task is started, so the analytics event is logged before the
        // request finishes, whatever its outcome.
        publishItem()
    }

    private fun publishItem() {
        val inventoryItemId = inventoryItem?.id
        val inventory = storage.getInventory(itemType.inventoryId())!!
        val facility = storage.getFacility(inventory.facilityId())
        // For a Long?, !== null is an identity check that gives the same result as != null. An
        // existing item logs an edit-save event, and a new one logs an add-select event.
        if (inventoryItemId !== null)
            GuestAnalytics.MyStayEvents.MyStayInventoryEvents.onItemEditSave(inventory, facility, inventoryItemId)
        else GuestAnalytics.FacilityEvents.FacilityInventoryEvents.onAddSelect(inventory, facility)
    }

    fun populateForm(itemTypeId: Long, inventoryItem: InventoryItem?, ticketId: Long?) {
        this.ticketId = ticketId
        this.inventoryItem = inventoryItem
        val itemType = storage.getInventoryItemType(itemTypeId)!!
        this.itemType = itemType
        val inventory = storage.getInventory(itemType.inventoryId())!!
        val hotel = storage.hotel
        // The workflow state is looked up only when a ticket id was given, so it is null when
        // adding without a ticket.
        val state = if (ticketId != null) storage.getTicket(ticketId).workflowState() else null
        view!!.run {
            showTitle(itemType.name())
            val controlsMut = mutableListOf<Control>()
            val factory = ControlFactory(context!!)
            val identifier = factory.createControl(
                SimpleFieldDescriptor(
                    identifierFieldId,
                    inventory.identifierLabel() ?: context.getString(R.string.ticket_inv_identifier),
                    FieldType.TEXT,
                    true,
                    value = inventoryItem?.identifier()
                )
            )
            controlsMut.add(identifier)

            if (inventory.hasEffectivePeriod()) {
                val period = factory.createControl(
                    SimpleFieldDescriptor(
                        effectivePeriodFieldId,
                        inventory.effectivePeriodLabel() ?: context.getString(R.string.ticket_inv_period),
                        FieldType.DATE_RANGE,
                        true,
                        isAsap = true
                    )
                ) as DateRangeControl
                period.setStartDate(inventoryItem?.effectiveStart())
                period.setEndDate(inventoryItem?.effectiveEnd())
                controlsMut.add(period)
            }

            if (inventory.hasPrice()) {
                // The price is pre-filled without a currency symbol, so the number field holds
                // only the amount, which sendForm parses back.
                val price = inventoryItem?.price()?.let { hotel.formatCurrencyWithoutSymbol(it) }
                controlsMut.add(
                    factory.createControl(
                        SimpleFieldDescriptor(
                            priceFieldId,
                            inventory.priceLabel() ?: context.getString(R.string.ticket_price),
                            FieldType.NUMBER,
                            false,
                            value = price
                        )
                    )
                )
            }

            // Inventory-wide fields come before item-type fields, and each takes the existing
            // item's stored value for its id, or else its resolved default.
            val formFields: List<FormField> = inventory.fields() + itemType.fields()
            for (formField in formFields) {
                val value = inventoryItem?.values()?.get(formField.id)
                val valueStr = value?.value() ?: ObjectUtils.resolve(formField.defaultValue())
                val images = value?.images()
                controlsMut += factory.createControlWithCallbacks(
                    SimpleFieldDescriptor(
                        formField.id,
                        formField.name(),
                        formField.type(),
                        formField.isRequired,
                        value = valueStr,
                        optionValues = formField.valueList(),
                        isReadonly = formField.isReadonly,
                        isMultiline = formField.isMultiline,
                        images = images
                    ),
                    null, object : ControlFactory.ImageListener {
                        // Picking images opens the gallery at the given index, and dismissing the
                        // picker asks the view to delete the image for this field.
                        override fun onImagesPicked(items: List<String>, index: Int, controlId: Long) {
                            view?.openGallery(items, index, controlId)
                        }

                        override fun onPickerDismissed() {
                            view?.deleteImage(formField.id)
                        }
                    }
                )
            }
            if (inventoryItem != null && state != null) {
                // status field, shown only for an existing item whose ticket has a workflow state
                controlsMut += factory.createControlWithOptions(
                    SimpleFieldDescriptor(
                        statusFieldId,
                        context!!.getString(R.string.ticket_status),
                        FieldType.SELECT_ONE,
                        true,
                        optionValues = state?.values(),
                        value = state?.currentStateId().toString()
                    ),
                    { selection -> onStatusSelected(inventory, inventoryItem, selection) }
                )
            }
            // formControls keeps an immutable copy of the list, which the image callbacks later
            // search.
            formControls = controlsMut.toList()
            showControls(formControls)
        }
    }

    /**
     * Only a workflow-status analytics event for the item is logged here.
     */
    private fun onStatusSelected(inventory: Inventory, item: InventoryItem, selection: List<*>?) {
        val facility = storage.getFacility(inventory.facilityId())
        GuestAnalytics.MyStayEvents.MyStayInventoryEvents.onItemWorkflowStatus(inventory, facility, item.id)
    }
}
