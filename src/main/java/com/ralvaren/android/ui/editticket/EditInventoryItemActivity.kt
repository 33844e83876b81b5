/*
 * Hosts a form for adding or editing one inventory item, opened from a fragment through the
 * companion's intent builder. The builder packs the item type id, a ticket id (0 when none is
 * given) and an optional existing item as extras. handleIntent unpacks them, and the presence of
 * an item switches on edit mode. onCreate hands the unpacked values to the injected presenter, so
 * the presenter must be injected and handleIntent must have run before that call. Request failures
 * and validation messages are shown as snackbars over the content layout.
 */
package com.ralvaren.android.ui.editticket

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.widget.LinearLayout

import androidx.fragment.app.Fragment

import com.ralvaren.android.RalvaRen
import com.ralvaren.android.models.inventory.InventoryItem
import com.ralvaren.android.production.R
import com.ralvaren.android.ui.forms.BaseFormActivity
import com.google.android.material.snackbar.Snackbar

import unnamed.ObjectUtils
import unnamed.ActivityModule
import unnamed.nullIf

class EditInventoryItemActivity : BaseFormActivity<InventoryItemPresenter>() {

    /**
     * Reading this before beforeCreate has injected _presenter throws
     * UninitializedPropertyAccessException.
     */
    override val presenter: InventoryItemPresenter get() = _presenter

    companion object {

        private const val extraItemTypeId = "EXTRA_ITEM_TYPE_ID"
        private const val extraTicketId = "EXTRA_TICKET_ID"
        private const val extraItem = "EXTRA_ITEM"

        /**
         * Opens the editor in add mode: no ticket and no existing item.
         */
        @JvmStatic
        fun openEditor(fragment: Fragment, itemTypeId: Long) = startForResult(fragment, itemTypeId)

        /**
         * The result returns to the fragment's onActivityResult under request code 100, and the
         * defaults (ticket 0, item null) mean no ticket and adding a new item.
         */
        fun startForResult(
            fragment: Fragment,
            itemTypeId: Long,
            ticketId: Long = 0,
            item: InventoryItem? = null
        ) = fragment.startActivityForResult(
            buildIntent(
                fragment.context,
                itemTypeId,
                ticketId,
                item
            ),
            100
        )

        private fun buildIntent(context: Context?, itemTypeId: Long, ticketId: Long, item: InventoryItem?): Intent {
            return Intent(context, EditInventoryItemActivity::class.java)
                .putExtra(extraItemTypeId, itemTypeId)
                .putExtra(extraTicketId, ticketId)
                .putExtra(extraItem, item)
        }
    }

    lateinit var _presenter: InventoryItemPresenter
    private var itemTypeId: Long = 0
    private var ticketId: Long? = null
    private var inventoryItem: InventoryItem? = null
    private var editMode: Boolean = false

    override fun handleIntent(intent: Intent) {
        itemTypeId = intent.getLongExtra(extraItemTypeId, 0)
        // A ticket id of 0 is what startForResult stores when no ticket was given.
        ticketId = nullIf(intent.getLongExtra(extraTicketId, 0), 0)
        inventoryItem = intent.getParcelableExtra(extraItem)
        editMode = inventoryItem != null
    }

    override fun beforeCreate() {
        RalvaRen.getInstance().serviceFactory
            .plus(ActivityModule(this))
            .inject(this)
    }

    override fun addMenuItems(menu: Menu) {
        // In add mode the submit action is retitled to "add", while edit mode keeps its existing
        // title.
        if (!editMode) {
            menu.findItem(R.id.actionSubmit)
                .setTitle(R.string.add)
        }
    }

    /**
     * The message has two lines: the request-failed text naming the title, then errorMsg, or the
     * default recovery message when errorMsg is null.
     */
    override fun showDialog(title: String, errorMsg: String?) {
        val formattedErrorMessage = "${getString(R.string.request_failed_fmt, title)}\n" +
            ObjectUtils.orDefault(errorMsg, getString(R.string.network_request_failure_default_recovery_message))
        Snackbar.make(findViewById<LinearLayout>(R.id.content), formattedErrorMessage, Snackbar.LENGTH_LONG).show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 11 with RESULT_OK resubmits the form, and super still receives every
        // result.
        if (requestCode == 11 && resultCode == Activity.RESULT_OK) {
            submitForm()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _presenter.populateForm(itemTypeId, inventoryItem, ticketId)
    }

    /**
     * An indefinite snackbar stays until dismissed, so the validation message remains while the
     * user corrects the form.
     */
    override fun showError(validationMessage: String) {
        Snackbar.make(
            findViewById<LinearLayout>(R.id.content),
            getString(R.string.place_order_validation_message_fmt, validationMessage),
            Snackbar.LENGTH_INDEFINITE
        ).show()
    }
}
