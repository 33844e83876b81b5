/*
 * Check-in lookup request holding a guest's last name, hotel room and reservation number, written
 * under "login_"-prefixed JSON keys and stored unchanged in constructor order.
 */
package com.ralvaren.android.network.api;

import com.google.gson.annotations.SerializedName;

public class CheckinInfoInputRequest {

    @SerializedName("login_lastName")
    private final String lastName;

    @SerializedName("login_hotelRoom")
    private final String hotelRoom;

    @SerializedName("login_reservationNumber")
    private final String reservationNumber;

    public CheckinInfoInputRequest(String last_name, String hotel_room, String reservation_number) {
        lastName = last_name;
        hotelRoom = hotel_room;
        reservationNumber = reservation_number;
    }
}
