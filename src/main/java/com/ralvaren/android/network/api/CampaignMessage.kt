/*
 * Gson-mapped campaign message; its id is exposed through AliceEntity's getId, and its read state
 * comes from readDate.
 */
package com.ralvaren.android.network.api

import com.ralvaren.android.models.AliceEntity
import com.google.gson.annotations.SerializedName
import java.util.Date

data class CampaignMessage(
    private val id: Long,
    @SerializedName("body") val body: String,
    @SerializedName("subject") val subject: String?,
    @SerializedName("from") val from: String,
    @SerializedName("createdDate") val createdDate: Date,
    @SerializedName("readDate") val readDate: Date?,
    @SerializedName("deliveryMethod") val deliveryMethod: String
) : AliceEntity {

    override fun getId(): Long = id

    /**
     * True exactly when readDate is present; no separate flag is stored.
     */
    val isRead: Boolean
        get() = readDate != null

}
