package com.ralvaren.android.models;

import java.util.List;

import unnamed.ValueClass;

/**
 * The reservation and tickets recorded for one user id.
 */
@ValueClass
public abstract class GuestViewHistory {

    public abstract String userUniqueId();

    public abstract Reservation getReservation();

    public abstract List<Ticket> getTickets();
}
