package com.ralvaren.android.network.api

import com.google.gson.annotations.SerializedName

/**
 * Not a data class, so instances compare by identity.
 */
class UnreadMessagesCountResponse(
    @yo("campaignsTotal") val campaignsTotal: Int,
    @yo("campaignsUnread") val campaignsUnread: Int
)
