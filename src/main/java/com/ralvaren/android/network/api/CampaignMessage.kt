package com.ralvaren.android.network.api

import com.ralvaren.android.models.AliceEntity
import com.google.gson.annotations.SerializedName
import java.util.Date

data class CampaignMessage(
    private val id: Long,
    @yo("body") val body: String,
    @yo("subject") val subject: String?,
    @yo("from") val from: String,
    @yo("createdDate") val createdDate: Date,
    @yo("readDate") val readDate: Date?,
    @yo("deliveryMethod") val deliveryMethod: String
) : AliceEntity {

    override fun getId(): Long = id

    /**
     * A message counts as read only once a readDate is present.
     */
    val isRead: Boolean
        get() = readDate != null

}
