package com.ralvaren.android.network.api;

import com.google.gson.annotations.SerializedName;

/**
 * Asks whether the reservation with this confirmation number still holds a room:
 * {"reservationNumber": number}.
 */
public class CheckReservationRequest {
    @SerializedName("reservationNumber")
    private final String reservationNumber;

    public CheckReservationRequest(String reservationNumber) {
        this.reservationNumber = reservationNumber;
    }
}
