/*
 * Holds one ticket as an immutable value object that Gson fills from JSON via @SerializedName keys
 * and that can be written to and read from an Android Parcel. A ticket may carry a guest menu
 * order, a guest service request and an inventory item, each stored as given and allowed to be
 * null. Its status, ticket type, workflow state and two dates are required by the constructor. The
 * Parcel constructor and writeToParcel share one fixed field sequence, the same as the
 * package-private constructor's parameter list, and the accessors simply return the fields.
 */
package com.ralvaren.android.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralvaren.android.models.inventory.InventoryItem;

import java.util.Date;

import com.google.gson.annotations.SerializedName;

final class AutoParcelGson_Ticket extends Ticket {
    /**
     * Public static CREATOR that Android uses to turn a Parcel back into a ticket through the
     * private Parcel constructor; newArray only allocates.
     */
    public static final Parcelable.Creator<com.ralvaren.android.models.AutoParcelGson_Ticket> CREATOR = new Parcelable.Creator<com.ralvaren.android.models.AutoParcelGson_Ticket>() {
        @Override
        public com.ralvaren.android.models.AutoParcelGson_Ticket createFromParcel(Parcel source) {
            return new com.ralvaren.android.models.AutoParcelGson_Ticket(source);
        }

        @Override
        public com.ralvaren.android.models.AutoParcelGson_Ticket[] newArray(int size) {
            return new com.ralvaren.android.models.AutoParcelGson_Ticket[size];
        }
    };
    /**
     * Class loader passed to readValue so that nested values of this app's types, such as
     * KeyValue, GuestMenuOrder or WorkflowState, can be loaded when they are rebuilt.
     */
    private static final ClassLoader CL = (com.ralvaren.android.models.AutoParcelGson_Ticket.class.getClassLoader());
    @SerializedName("dateCreated")
    private final Date creationDate;
    @SerializedName("lastStatusChangedDate")
    private final Date lastStatusChangedDate;
    @SerializedName("id")
    private final long id;
    @SerializedName("facilityId")
    private final long facilityId;
    @SerializedName("status")
    private final KeyValue status;
    @SerializedName("ticketType")
    private final KeyValue ticketType;
    @SerializedName("guestMenuOrder")
    private final GuestMenuOrder guestMenuOrder;
    @SerializedName("guestServiceRequest")
    private final GuestServiceRequest guestServiceRequest;
    @SerializedName("inventoryItem")
    private final InventoryItem inventoryItem;
    @SerializedName("workflowState")
    private final WorkflowState workflowState;
    @SerializedName("specialInfo")
    private final String specialInfo;
    @SerializedName("approvedComment")
    private final String approvedComment;
    @SerializedName("otherName")
    private final String otherName;
    @SerializedName("createdBy")
    private final String createdBy;
    @SerializedName("sortIndex")
    private final Integer sortIndex;

    /**
     * Five references are required: a null status, creationDate, ticketType, lastStatusChangedDate
     * or workflowState throws a NullPointerException whose message names the accessor.
     * specialInfo, approvedComment, otherName, createdBy, sortIndex and the three payload objects
     * may all be null.
     */
    AutoParcelGson_Ticket(
            long id,
            Integer sortIndex,
            long facilityId,
            String specialInfo,
            KeyValue status,
            Date creationDate,
            String approvedComment,
            KeyValue ticketType,
            String otherName,
            GuestMenuOrder guestMenuOrder,
            GuestServiceRequest guestServiceRequest,
            InventoryItem inventoryItem,
            String createdBy,
            Date lastStatusChangedDate,
            WorkflowState workflowState) {
        // The parameter order defines the Parcel layout: writeToParcel emits the fields in this
        // sequence and the Parcel constructor passes its reads positionally, so the two must
        // always change together.
        this.id = id;
        this.sortIndex = sortIndex;
        this.facilityId = facilityId;
        this.specialInfo = specialInfo;
        if (status == null) {
            throw new NullPointerException("Null getStatus");
        }
        this.status = status;
        if (creationDate == null) {
            throw new NullPointerException("Null getCreationDate");
        }
        this.creationDate = creationDate;
        this.approvedComment = approvedComment;
        if (ticketType == null) {
            throw new NullPointerException("Null ticketType");
        }
        this.ticketType = ticketType;
        this.otherName = otherName;
        this.guestMenuOrder = guestMenuOrder;
        this.guestServiceRequest = guestServiceRequest;
        this.inventoryItem = inventoryItem;
        this.createdBy = createdBy;
        if (lastStatusChangedDate == null) {
            throw new NullPointerException("Null getLastStatusChangedDate");
        }
        this.lastStatusChangedDate = lastStatusChangedDate;
        if (workflowState == null) {
            throw new NullPointerException("Null workflowState");
        }
        this.workflowState = workflowState;
    }

    /**
     * Only the Long reads for id and facilityId are unboxed. Every other read is passed through as
     * a reference, so a null in one of the five required slots reaches the constructor's checks
     * and throws there.
     */
    private AutoParcelGson_Ticket(Parcel in) {
        this((Long) in.readValue(CL),
                (Integer) in.readValue(CL),
                (Long) in.readValue(CL),
                (String) in.readValue(CL),
                (KeyValue) in.readValue(CL),
                (Date) in.readValue(CL),
                (String) in.readValue(CL),
                (KeyValue) in.readValue(CL),
                (String) in.readValue(CL),
                (GuestMenuOrder) in.readValue(CL),
                (GuestServiceRequest) in.readValue(CL),
                (InventoryItem) in.readValue(CL),
                (String) in.readValue(CL),
                (Date) in.readValue(CL),
                (WorkflowState) in.readValue(CL));
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public Integer getSortIndex() {
        return sortIndex;
    }

    @Override
    public long getFacilityId() {
        return facilityId;
    }

    @Override
    public String getSpecialInfo() {
        return specialInfo;
    }

    @Override
    public KeyValue getStatus() {
        return status;
    }

    @Override
    public Date getCreationDate() {
        return creationDate;
    }

    @Override
    public String getApprovedComment() {
        return approvedComment;
    }

    /**
     * Package-private, like createdBy, so only code in this package can read the raw ticket type.
     */
    @Override
    KeyValue ticketType() {
        return ticketType;
    }

    @Override
    public String getOtherName() {
        return otherName;
    }

    @Override
    public GuestMenuOrder getGuestMenuOrder() {
        return guestMenuOrder;
    }

    @Override
    public GuestServiceRequest getGuestServiceRequest() {
        return guestServiceRequest;
    }

    @Override
    public InventoryItem getInventoryItem() {
        return inventoryItem;
    }

    @Override
    String createdBy() {
        return createdBy;
    }

    @Override
    public Date getLastStatusChangedDate() {
        return lastStatusChangedDate;
    }

    @Override
    public WorkflowState workflowState() {
        return workflowState;
    }

    @Override
    public String toString() {
        return "Ticket{"
                + "getId=" + id
                + ", getSortIndex=" + sortIndex
                + ", getFacilityId=" + facilityId
                + ", getSpecialInfo=" + specialInfo
                + ", getStatus=" + status
                + ", getCreationDate=" + creationDate
                + ", getApprovedComment=" + approvedComment
                + ", ticketType=" + ticketType
                + ", getOtherName=" + otherName
                + ", getGuestMenuOrder=" + guestMenuOrder
                + ", getGuestServiceRequest=" + guestServiceRequest
                + ", getInventoryItem=" + inventoryItem
                + ", createdBy=" + createdBy
                + ", getLastStatusChangedDate=" + lastStatusChangedDate
                + ", workflowState=" + workflowState
                + "}";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue boxes id and facilityId into Long, which is what lets the Parcel constructor
        // cast them back; this write order must stay identical to the read order.
        dest.writeValue(id);
        dest.writeValue(sortIndex);
        dest.writeValue(facilityId);
        dest.writeValue(specialInfo);
        dest.writeValue(status);
        dest.writeValue(creationDate);
        dest.writeValue(approvedComment);
        dest.writeValue(ticketType);
        dest.writeValue(otherName);
        dest.writeValue(guestMenuOrder);
        dest.writeValue(guestServiceRequest);
        dest.writeValue(inventoryItem);
        dest.writeValue(createdBy);
        dest.writeValue(lastStatusChangedDate);
        dest.writeValue(workflowState);
    }

    /**
     * Returns 0 because none of the written values is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
