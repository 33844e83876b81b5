package com.ralvaren.android.network.api;

import com.google.gson.annotations.SerializedName;

/**
 * {"lastname": name} of the guest on the checked reservation; null when there is none.
 */
public class CheckReservationResponse {
    @SerializedName("lastname")
    private String lastName;

    public String getLastName() {
        return lastName;
    }
}
