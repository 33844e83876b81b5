/*
 * Drives the reservation screen from a stored hotel and reservation. attachView registers the
 * presenter on the default EventBus, loads storage and renders the title, colour and field list.
 * EventBus handlers then reload or redraw until detachView unregisters. The hotel must be loaded
 * by attachView before updateView or proceedAfterCheckIn run.
 */
package unnamed

import com.ralvaren.android.common.GuestAnalytics.MyStayEvents.MyStayProfileEvents
import com.ralvaren.android.models.Hotel
import com.ralvaren.android.models.Reservation
import com.ralvaren.android.models.forms.UiFieldVm
import com.ralvaren.android.models.forms.UiTextFieldVm
import com.ralvaren.android.production.R
import de.greenrobot.event.EventBus

/**
 * Presenter of the reservation screen.
 */

class ReservationPresenter(private val storage: PropertyRepository) : BasePresenter<ReservationView>() {

    private var reservation: Reservation? = null
    /**
     * lateinit: set only in loadStorageData, so reading it before the first attachView throws.
     */
    private lateinit var hotel: Hotel

    private fun loadStorageData() {
        hotel = storage.hotel
        reservation = storage.getReservation()
    }

    override fun attachView(view: ReservationView) {
        super.attachView(view)

        // From here until detachView, the onEventMainThread handlers below receive posted events.
        EventBus.getDefault().register(this)
        loadStorageData()
        updateView()

        MyStayProfileEvents.onView()
    }

    override fun detachView(view: ReservationView) {
        EventBus.getDefault().unregister(this)
        super.detachView(view)
    }

    fun finishFlow() {
        MyStayProfileEvents.onEdit()
        view.close()
    }

    /**
     * Opens guest authentication when the hotel requires it, otherwise check-in.
     */
    fun proceedAfterCheckIn() {
        MyStayProfileEvents.onLogout()

        view.run {
            if (hotel.isGuestAuthRequired) {
                openGuestAuth()
            } else {
                openCheckIn()
            }
        }
    }

    fun updateView() {
        // With no attached view, rendering is skipped.
        val view = view ?: return
        val context = view.getContext()

        view.setTitle(reservation?.fullName ?: "")
        view.setColor(hotel.color)

        val fields = mutableListOf<UiFieldVm>()
        // With no reservation, the view gets an empty list. The room label prefers the hotel
        // override, then the localized string, then empty when context is null.
        reservation?.let { reservation ->
            val label = hotel.roomLabelOverride
                    ?: context?.getString(R.string.reservation_room)
                    ?: ""
            fields.add(UiTextFieldVm(label, reservation.roomNumber))
            fields.add(UiTextFieldVm(context?.getString(R.string.reservation_phone) ?: "", reservation.phone))
            fields.add(UiTextFieldVm(context?.getString(R.string.reservation_email) ?: "", reservation.email))

            // Each hotel-defined field reads its value from the reservation's values by field id.
            // A null definitions list adds nothing.
            hotel.reservationFields()?.forEach { field ->
                fields.add(FieldValueMapper.fieldValueToUiField(reservation.values[field.id], context, field))
            }
        }

        view.showFields(fields)
    }

    fun onEventMainThread(event: ReloadListEvent) {
        loadStorageData()
        updateView()
    }

    fun onEventMainThread(event: ReservationEvent) {
        loadStorageData()
        updateView()
    }

    /**
     * Unlike the reload handlers above, this keeps the cached hotel and reservation and only
     * clears and redraws the fields.
     */
    fun onEventMainThread(event: InventoryChangedEvent) {
        view.clearFields()
        updateView()
    }

    fun onEventMainThread(event: ConfigAvailableEvent) {
        // An available config needs no action; only unavailability shows an error.
        if (!event.available) {
            view.showError()
        }
    }
}
