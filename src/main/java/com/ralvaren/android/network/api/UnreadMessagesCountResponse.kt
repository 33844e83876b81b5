/*
 * Gson-mapped response carrying the total and unread campaign message counts.
 */
package com.ralvaren.android.network.api

import com.google.gson.annotations.SerializedName

class UnreadMessagesCountResponse(
    @SerializedName("campaignsTotal") val campaignsTotal: Int,
    @SerializedName("campaignsUnread") val campaignsUnread: Int
)
