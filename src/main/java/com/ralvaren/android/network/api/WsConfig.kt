/*
 * Gson-mapped config holding a key and a nullable base URL.
 */
package com.ralvaren.android.network.api

import com.google.gson.annotations.SerializedName

data class WsConfig(
    @SerializedName("key") val key: String,
    @SerializedName("baseUrl") val baseUrl: String?
)
