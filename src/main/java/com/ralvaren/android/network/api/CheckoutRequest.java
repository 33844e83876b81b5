/*
 * Checkout request body whose single string is sent under the JSON key "token".
 */
package com.ralvaren.android.network.api;

import com.google.gson.annotations.SerializedName;

public class CheckoutRequest {
    @SerializedName("token")
    private final String gcmId;

    public CheckoutRequest(String token) {
        gcmId = token;
    }
}
