/*
 * Builds the reservation edit form from stored data and sends the edited values back to the
 * server. loadReservation turns the room, phone, email and each hotel reservation field into form
 * controls. sendForm reads them back by id, copies the stored reservation with the new email,
 * phone and field values, and runs EditReservationTask. On the task's result the view is detached
 * from the presenter and either finishes with the guest's full name or shows the error.
 */
package com.ralvaren.android.ui.editprofile

import android.os.AsyncTask

import com.ralvaren.android.common.GuestAnalytics
import com.ralvaren.android.form.Control
import com.ralvaren.android.form.ControlFactory
import com.ralvaren.android.form.ControlModel
import com.ralvaren.android.common.AppSettings
import com.ralvaren.android.models.Reservation
import com.ralvaren.android.models.forms.FieldType
import com.ralvaren.android.models.forms.SimpleFieldDescriptor
import com.ralvaren.android.models.inventory.FieldValue
import com.ralvaren.android.network.ApiResult
import com.ralvaren.android.network.EditReservationTask
import com.ralvaren.android.production.R

import java.util.ArrayList

import unnamed.ObjectUtils
import unnamed.PropertyRepository

class ReservationEditPresenter(private val storage: PropertyRepository, prefs: AppSettings) : com.ralvaren.android.ui.forms.FormPresenter(prefs) {
    /**
     * The fixed contact and room ids are not positive, which keeps them out of the field values
     * that sendForm builds from controls with ids above 0.
     */
    private val phoneFieldId = -1L
    private val emailFieldId = -2L
    private var roomFieldId = 0L

    override fun save() {
        GuestAnalytics.MyStayEvents.MyStayProfileEvents.onEditCancel()
    }

    override fun sendForm(controls: List<ControlModel>) {
        GuestAnalytics.MyStayEvents.MyStayProfileEvents.onEditSave()
        val controlsById = controls.associateBy { it.id }
        val reservation = storage.reservation

        val email = controlsById[emailFieldId]!!.value
        val phone = controlsById[phoneFieldId]!!.value

        // For example, controls with ids 0, -1 and -2, field 7 holding "A" and field 8 holding " "
        // yield one value, for field 7.
        val values = controls
            .filter { it.id > 0 && !it.value.isNullOrBlank() }
            .map { FieldValue.create(it.id, it.value) }

        val updatedReservation = reservation.copy(
            email = email,
            phone = phone,
            valuesList = values
        )

        val context = view!!.context
        object : EditReservationTask(context, updatedReservation) {
            /**
             * The task may finish after the screen is gone, so a missing view ends the callback
             * without touching the UI.
             */
            override fun onPostExecute(result: ApiResult<Reservation>) {
                super.onPostExecute(result)
                val formView = view ?: return
                formView.detachPresenter()
                if (result.isSuccess) {
                    formView.finishWithResult(updatedReservation.fullName)
                } else {
                    formView.showDialog("", result.errorMessage)
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)

    }

    fun loadReservation() {
        // With no stored reservation the form stays empty and no title is set.
        val reservation = storage.reservation ?: return

        val hotel = storage.hotel
        val formView = view!!

        formView.showTitle(reservation.fullName)

        val fields = ArrayList<Control>()
        val context = formView.context
        val factory = ControlFactory(context)

        // Controls are added in this order: room, phone, email, then the hotel's fields. The room
        // control is required but read-only.
        fields += factory.createControl(
            SimpleFieldDescriptor(
                id = roomFieldId,
                name = hotel.roomLabelOverride ?: context.getString(R.string.reservation_room),
                type = FieldType.TEXT,
                isRequired = true,
                isReadonly = true,
                value = reservation.roomNumber
            )
        )

        fields += factory.createControl(
            SimpleFieldDescriptor(
                id = phoneFieldId,
                name = context.getString(R.string.reservation_phone),
                type = FieldType.TEXT,
                isRequired = false,
                value = reservation.phone
            )
        )

        fields += factory.createControl(
            SimpleFieldDescriptor(
                id = emailFieldId,
                name = context.getString(R.string.reservation_email),
                type = FieldType.TEXT,
                isRequired = false,
                value = reservation.email
            )
        )

        // A null field list from the hotel adds no extra controls.
        for (field in (hotel.reservationFields() ?: emptyList())) {
            // A value already stored for the field takes priority; otherwise the field's default
            // is passed through ObjectUtils.
            val defaultValue = (reservation.values[field.id])?.value() ?: ObjectUtils.resolve(field.defaultValue())
            // The trailing lambda passed to createControlWithOptions logs an analytics event for
            // option edits.
            fields += factory.createControlWithOptions(
                SimpleFieldDescriptor(
                    field.id,
                    field.name(),
                    field.type(),
                    field.isRequired,
                    optionValues = field.valueList(),
                    isReadonly = field.isReadonly,
                    isMultiline = field.isMultiline,
                    value = defaultValue
                )
            ) { GuestAnalytics.MyStayEvents.MyStayProfileEvents.onReservationOptionEdit() }
        }

        formView.showControls(fields.toList())
    }
}
