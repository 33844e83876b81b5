/*
 * Gson-mapped snapshot of a guest: a unique user id, the reservation and the tickets that belong
 * to it.
 */
package com.ralvaren.android.models;

import java.util.List;

import auto.parcelgson.AutoParcelGson;

@AutoParcelGson
public abstract class GuestViewHistory {

    public abstract String userUniqueId();

    public abstract Reservation getReservation();

    public abstract List<Ticket> getTickets();
}
