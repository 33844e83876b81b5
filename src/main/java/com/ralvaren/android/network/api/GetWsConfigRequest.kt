package com.ralvaren.android.network.api

import com.google.gson.annotations.SerializedName

data class GetWsConfigRequest(
    @yo("token") val token: String?,
    @yo("property") val propertyId: Long?,
    @yo("property_group") val propertyGroupId: Long?
) {

    /**
     * Declared in the body, so equals, hashCode and copy ignore these constants.
     */
    @yo("deviceType")
    val deviceType = "Android"

    @yo("alertAllowed")
    val alertAllowed = true

}
