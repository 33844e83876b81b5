/*
 * Request body that Gson serializes to a single "hotelId" field, taken unchanged from the
 * constructor argument.
 */
package com.ralvaren.android.network.api;

import com.google.gson.annotations.SerializedName;

public class AppAuthByHotelRequest {
    @SerializedName("hotelId")
    private final long hotelId;

    public AppAuthByHotelRequest(long hotel_id) {
        hotelId = hotel_id;
    }
}
