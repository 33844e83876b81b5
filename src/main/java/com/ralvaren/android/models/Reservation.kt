/*
 * Holds one reservation as read from JSON, with Gson mapping each property from the key in its
 * annotation. It adds two derived views: a display name, and the custom field values indexed by
 * field id.
 */
package com.ralvaren.android.models

import com.ralvaren.android.models.inventory.FieldValue
import com.google.gson.annotations.SerializedName

data class Reservation(
    @SerializedName("id")
    val id: Long,
    @SerializedName("lastname")
    val lastName: String,
    @SerializedName("firstname")
    val firstName: String?,
    @SerializedName("roomNumber")
    val roomNumber: String,
    @SerializedName("reservationNumber")
    val reservationNumber: String?,
    @SerializedName("uuid")
    val uuid: String,
    @SerializedName("status")
    val status: KeyValue?,
    @SerializedName("phone")
    val phone: String?,
    @SerializedName("email")
    val email: String?,

    @SerializedName("customFieldValues")
    private val valuesList: List<FieldValue>,
) {
    // Lazily built index of the custom field values by field id
    private var _values: Map<Long, FieldValue>? = null

    /**
     * A null or blank first name is dropped. For example, firstName "Ana" with lastName "Ruiz"
     * gives "Ana Ruiz", while firstName " " gives just "Ruiz".
     */
    val fullName: String
        get() = if (firstName.isNullOrBlank()) lastName else "$firstName $lastName"

    val values: Map<Long, FieldValue>
        get() {
            // The index is built on the first read and reused after that, so the list is scanned
            // only once.
            if (_values == null) {
                val map: MutableMap<Long, FieldValue> = HashMap()
                // If two values share a field id, the later one in the list replaces the earlier
                // one.
                valuesList.forEach { map[it.fieldId()] = it }
                _values = map
            }
            return _values!!
        }

}
