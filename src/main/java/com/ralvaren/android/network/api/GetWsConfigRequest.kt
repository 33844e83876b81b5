/*
 * Gson request body carrying a token and property or group ids; deviceType and alertAllowed are
 * constants sent with every request.
 */
package com.ralvaren.android.network.api

import com.google.gson.annotations.SerializedName

data class GetWsConfigRequest(
    @SerializedName("token") val token: String?,
    @SerializedName("property") val propertyId: Long?,
    @SerializedName("property_group") val propertyGroupId: Long?
) {

    @SerializedName("deviceType")
    val deviceType = "Android"

    @SerializedName("alertAllowed")
    val alertAllowed = true

}
