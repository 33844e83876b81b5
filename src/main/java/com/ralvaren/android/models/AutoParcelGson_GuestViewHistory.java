/*
 * Bundles a user's unique id, their tickets and a reservation into an immutable value whose fields
 * Gson maps from JSON keys. The constructor accepts null for every field. For that reason, equals
 * and hashCode guard all three fields, so two instances with the same nulls compare and hash
 * alike.
 */
package com.ralvaren.android.models;

import java.util.List;

import com.google.gson.annotations.SerializedName;

final class AutoParcelGson_GuestViewHistory extends GuestViewHistory {
  @SerializedName("userUniqueId")
  private final String userUniqueId;
  @SerializedName("tickets")
  private final List<Ticket> tickets;
  @SerializedName("reservation")
  private final Reservation reservation;

  /**
   * No argument checks are made, so any of the three values may be null.
   */
  AutoParcelGson_GuestViewHistory(String userUniqueId,
      List<Ticket> tickets,
      Reservation reservation) {

    this.userUniqueId = userUniqueId;
    this.tickets = tickets;
    this.reservation = reservation;
  }

  @Override 
  public String userUniqueId() {
    return userUniqueId;
  }

  @Override 
  public List<Ticket> getTickets() {
    return tickets;
  }

  @Override 
  public Reservation getReservation() {
    return reservation;
  }

  @Override 
  public String toString() {
    return "GuestViewHistory{"
          +  "userUniqueId=" + userUniqueId
          + ", getTickets=" + tickets
          + ", getReservation=" + reservation
        + "}";
  }

  @Override 
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof GuestViewHistory) {
      GuestViewHistory that = (GuestViewHistory) o;
      // Compares against any GuestViewHistory through its accessors, field by field, with each
      // field null-guarded.
      return (this.userUniqueId == null ? that.userUniqueId() == null : this.userUniqueId.equals(that.userUniqueId()))
       && (this.tickets == null ? that.getTickets() == null : this.tickets.equals(that.getTickets()))
       && (this.reservation == null ? that.getReservation() == null : this.reservation.equals(that.getReservation()));
    }
    return false;
  }

  @Override 
  public int hashCode() {
    // Each null field adds 0 after the multiply step, so any two all-null instances share one
    // hash.
    int h = 1;
    h *= 1000003;
    h ^= (userUniqueId == null) ? 0 : userUniqueId.hashCode();
    h *= 1000003;
    h ^= (tickets == null) ? 0 : tickets.hashCode();
    h *= 1000003;
    h ^= (reservation == null) ? 0 : reservation.hashCode();
    return h;
  }

}
