/*
 * Hosts one ticket's details and acts as the TicketView that a ticket-type-specific presenter
 * draws into. onCreate looks up the ticket and picks the presenter. onViewCreated attaches this
 * view, onResume hands the presenter the ticket id, and onDestroyView detaches it. The presenter
 * calls back with showTitle, showDetails, showEditAction and showItemUpdated. showDetails rebuilds
 * the content LinearLayout row by row from inflated layouts.
 */
package com.ralvaren.android.ui.ticketdetails

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvaren.android.activities.BaseActivity
import com.ralvaren.android.activities.GalleryActivity
import com.ralvaren.android.adapters.ImageAdapter
import com.ralvaren.android.fragments.BaseFragment
import com.ralvaren.android.models.Hotel
import com.ralvaren.android.models.forms.ImageDto
import com.ralvaren.android.models.forms.UiImagesFieldVm
import com.ralvaren.android.models.forms.UiTextFieldVm
import com.ralvaren.android.production.R
import com.ralvaren.android.theme.PropertyBranding
import com.google.android.material.snackbar.Snackbar
import javax.inject.Inject
import unnamed.PropertyRepository

class TicketDetailsFragment : BaseFragment(), TicketView {

    @Inject
    lateinit var inflater: LayoutInflater

    @Inject
    lateinit var storage: PropertyRepository

    @Inject
    lateinit var propertyBranding: PropertyBranding

    /**
     * Stays null when onCreate finds no ticket; every use goes through ?., so the lifecycle
     * callbacks then pass nothing on.
     */
    private var presenter: TicketPresenter? = null
    /**
     * Falls back to 0 when there is no argument bundle; a bundle without the key also yields 0
     * from getLong.
     */
    private var ticketId = 0L
    private var editMenuItem: MenuItem? = null
    /**
     * Remembers that the presenter asked for the edit action, so a menu created afterwards can
     * still show it.
     */
    private var editable = false
    private var tabIconColor = 0

    /**
     * The cast throws if the fragment is hosted by another activity. Injection must have happened
     * before onCreate reads storage and propertyBranding.
     */
    override fun onInit() {
        (activity as TicketDetailsActivity)
                .component
                .injectDetailsFragment(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_page_ticket_details
    }

    override fun showDetails(vm: TicketDetailsViewModel) {
        // Clearing first means each call, for example after every resume, replaces the rows
        // instead of appending a second copy.
        requireView().findViewById<LinearLayout>(R.id.content).removeAllViews()

        // The status row is placed either here or after the fields, never both. For example, with
        // statusFirst false and a summary of two valued items, the order is item, item, total,
        // fields, status, created-by footer.
        if (vm.statusFirst) {
            addStatusRow(vm.statusField)
        }

        vm.summary?.let { summary ->
            summary.menuItems.forEach { menuItem ->
                menuItem.value?.let { value ->
                    addMenuItemRow(menuItem.label, value)
                }
            }
            addMenuTotal(summary.totalPrice)
        }

        vm.fields.forEach {
            // Field types other than text and images produce no row.
            when (it) {
                is UiTextFieldVm -> addTextField(it.label, it.value)
                is UiImagesFieldVm -> addImagesField(it.label, it.images)
                else -> { }
            }
        }

        if (!vm.statusFirst) {
            addStatusRow(vm.statusField)
        }

        addCreatedByField(vm.createdByOnInfoField)
    }

    override fun showEditAction() {
        editable = true
        editMenuItem?.isVisible = editable
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // When presenter is null, null == false is false, so the result is not passed to super
        // either.
        if(presenter?.handleActivityResult(requestCode, resultCode) == false)
            super.onActivityResult(requestCode, resultCode, data)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        ticketId = arguments?.getLong(ARG_TICKET_ID) ?: 0
        val ticket = storage.getTicket(ticketId)
        // A missing ticket closes the host activity, and onCreate returns before a presenter is
        // created.
        if (ticket == null) {
            activity?.finish()
            return
        }
        // The presenter subclass depends on the ticket's type, so the same fragment serves every
        // ticket kind.
        presenter = TicketPresenter.Companion.create(ticket.ticketType, storage)
        tabIconColor = propertyBranding.tabBarIconSelectedColor(Hotel.from(context).color)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_ticket_details, menu)
        editMenuItem = menu.findItem(R.id.actionEdit)

        // The menu can be created before or after showEditAction, so both places apply the current
        // editable flag.
        editMenuItem?.let { editItem ->
            editItem.isVisible = editable
            // mutate gives this icon its own state, so the tint does not spread to other users of
            // the same drawable resource.
            editItem.icon?.mutate()?.setTint(tabIconColor)
        }
    }

    override fun onDestroyView() {
        // Pairs with attachView in onViewCreated, so the presenter never holds a view whose layout
        // is gone.
        presenter?.detachView(this)
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val result = when (item.itemId) {
            R.id.actionEdit -> {
                presenter?.onEditClick();
                true
            }
            else ->
                super.onOptionsItemSelected(item)
        }
        return result
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the presenter gets the id again each time the fragment returns
        // to the foreground.
        presenter?.setTicketId(ticketId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter?.attachView(this)
    }

    override fun showTitle(title: String) {
        (activity as BaseActivity).setToolbarTitle(title)
    }

    override fun showItemUpdated() {
        Snackbar
                .make(requireView().findViewById<View>(R.id.content), R.string.inventory_item_updated, Snackbar.LENGTH_LONG)
                .show()
    }

    private fun addCreatedByField(createdByContent: String) {
        val textView = inflater.inflate(R.layout.item_formfield_footer_noneditable, null) as TextView
        textView.text = createdByContent
        requireView().findViewById<LinearLayout>(R.id.content).addView(textView)
    }

    /**
     * A colorRes of -1 means no status dot. A null detailValue leaves the time view as the layout
     * defines it.
     */
    private fun addStatusField(label: String, value: String?, detailValue: CharSequence?, colorRes: Int) {
        val view = inflater.inflate(R.layout.item_formfield_noneditable, null)
        view.findViewById<TextView>(R.id.formLabel)
            .apply { text = label }
        view.findViewById<TextView>(R.id.formValue)
            .apply {
                text = value

                if (colorRes != -1) {
                    val drawable = ContextCompat.getDrawable(context, R.drawable.status_dot)?.apply {
                        mutate().setTint(ContextCompat.getColor(context, colorRes))
                    }
                    setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
                }
            }

        detailValue
            ?.let {
                view.findViewById<TextView>(R.id.form_status_time)
                    .apply {
                        visibility = View.VISIBLE
                        text = it;
                    }
            }

        requireView().findViewById<LinearLayout>(R.id.content)
            .addView(view)
    }

    private fun addStatusRow(status: TicketDetailsViewModel.StatusField) {
        addStatusField(status.label, status.value, status.time, status.colorRes)
    }

    private fun addTextField(label: String, value: String?) {
        // Plain text rows reuse the status layout, with no dot and no time line.
        addStatusField(label, value, null, -1)
    }

    @SuppressLint("SetTextI18n")
    private fun addMenuItemRow(label: String, value: String) {
        val view = inflater.inflate(R.layout.item_formfield_menu_item, null) as TextView
        // Label and value share one TextView on two lines; the lint check for concatenated display
        // text is suppressed for this.
        view.text = "$label\n$value"
        requireView()
            .findViewById<LinearLayout>(R.id.content)
            .addView(view)
    }
    private fun addMenuTotal(totalPrice: String) {
        val view = inflater.inflate(R.layout.item_formfield_menu_total, null)
        view.findViewById<TextView>(R.id.form_menu_total)
            .apply { text = totalPrice }

        requireView()
            .findViewById<LinearLayout>(R.id.content)
            .addView(view)
    }

    private fun addImagesField(label: String, images: List<ImageDto>) {
        // Inflated without a parent, then appended to the content container below.
        val layout = inflater.inflate(R.layout.item_formfield_images_noneditable, null).apply {
            val itemView = this

            findViewById<TextView>(R.id.formLabel)
                .text = label

            findViewById<RecyclerView>(R.id.carousel)
                .adapter = ImageAdapter(
                    itemView.context,
                    images.map { it.uri },
                    ImageGalleryClickListener(itemView)
                )
            // Sets a horizontal layout manager on the same carousel, so images scroll sideways.
            findViewById<RecyclerView>(R.id.carousel)
                .layoutManager = LinearLayoutManager(itemView.context)
                    .also { it.orientation = RecyclerView.HORIZONTAL }
        }

        requireView().findViewById<LinearLayout>(R.id.content)
            .addView(layout)
    }

    /**
     * Passed to ImageAdapter as a function value. On a click it opens the gallery with the full
     * URI list, starting at the tapped index, using the row view's context.
     */
    private class ImageGalleryClickListener(val view: View) : (List<String>, Int) -> Unit {
        override fun invoke(uris: List<String>, idx: Int) {
            GalleryActivity.startGallery(view.context, uris, idx)
        }
    }

    companion object {
        private const val ARG_TICKET_ID = "arg:ticketId"

        @JvmStatic
        fun newInstance(ticketId: Long) =
                TicketDetailsFragment().apply {
                    // The bundle holds the single ticket id that onCreate reads back under the
                    // same key.
                    arguments = Bundle(1).apply { putLong(ARG_TICKET_ID, ticketId) }
                }
    }
}
