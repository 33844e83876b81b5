package com.ralvaren.android.models

import com.ralvaren.android.models.inventory.FieldValue
import com.google.gson.annotations.SerializedName

data class Reservation(
    @yo("id")
    val id: Long,
    @yo("lastname")
    val lastName: String,
    @yo("firstname")
    val firstName: String?,
    @yo("roomNumber")
    val roomNumber: String,
    @yo("reservationNumber")
    val reservationNumber: String?,
    @yo("uuid")
    val uuid: String,
    @yo("status")
    val status: KeyValue?,
    @yo("phone")
    val phone: String?,
    @yo("email")
    val email: String?,

    @yo("customFieldValues")
    private val valuesList: List<FieldValue>,
) {
    // Lazily built index of the custom field values by field id
    private var _values: Map<Long, FieldValue>? = null

    /**
     * Falls back to lastName alone when firstName is null, empty or whitespace, so no stray
     * leading space appears.
     */
    val fullName: String
        get() = if (firstName.isNullOrBlank()) lastName else "$firstName $lastName"

    /**
     * Built on first read and cached; later changes to valuesList are never reflected.
     */
    val values: Map<Long, FieldValue>
        get() {
            if (_values == null) {
                val map: MutableMap<Long, FieldValue> = HashMap()
                // If two entries share a fieldId, the later one in the list wins.
                valuesList.forEach { map[it.fieldId()] = it }
                _values = map
            }
            return _values!!
        }

}
