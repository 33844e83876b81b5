/*
 * Abstract parcelable ticket model: raw fields come from abstract accessors, and the concrete
 * methods turn them into display text, status colours and type checks. Status and ticket type are
 * KeyValue objects whose key strings are matched against the constants below. getName uses isMenu
 * to choose between the menu order and the service request, and falls back to getOtherName when
 * the chosen object is null. The text helpers format the creation and status dates through
 * DateTimeUtils, and the Context supplies both resource strings and formatting.
 */
package com.ralvaren.android.models;

import android.content.Context;
import android.os.Parcelable;

import com.ralvaren.android.common.DateTimeUtils;
import com.ralvaren.android.models.inventory.InventoryItem;
import com.ralvaren.android.production.R;

import java.util.Date;

import unnamed.ObjectUtils;
import auto.parcelgson.AutoParcelGson;

@AutoParcelGson
public abstract class Ticket extends AliceSortableEntity<Ticket> implements Parcelable {
    /**
     * Status keys are matched case-sensitively against getStatus().getKey(). Finished, Rejected
     * and Expired form the closed group used by both getStatusColorResId and isStatusTerminal.
     */
    private static final String STATUS_NEW = "New";
    private static final String STATUS_PROCESSING = "Processing";
    private static final String STATUS_TRANSFERRED = "Transferred";
    private static final String STATUS_APPROVED = "Approved";
    private static final String STATUS_IN_PROGRESS = "InProgress";
    private static final String STATUS_FINISHED = "Finished";
    private static final String STATUS_REJECTED = "Rejected";
    private static final String STATUS_EXPIRED = "Expired";

    /**
     * Only TYPE_MENU_ORDER is tested in this class (by isMenu); every other type follows the
     * service request path in getName.
     */
    public static final String TYPE_MENU_ORDER = "MenuOrder";
    public static final String TYPE_SERVICE_REQ = "ServiceRequest";
    public static final String TYPE_INVENTORY_ITEM = "InventoryItem";

    /* Getters */

    public abstract long getFacilityId();
    public abstract Date getCreationDate();
    public abstract KeyValue getStatus();
    public abstract Date getLastStatusChangedDate();
    public abstract GuestMenuOrder getGuestMenuOrder();
    public abstract GuestServiceRequest getGuestServiceRequest();
    abstract KeyValue ticketType();
    public abstract String getSpecialInfo();
    public abstract String getOtherName();
    abstract String createdBy();
    public abstract InventoryItem getInventoryItem();
    public abstract String getApprovedComment();
    public abstract WorkflowState workflowState();

    /* Methods */

    public String getCreatedBy(String defaultImpersonatedName) {
        return ObjectUtils.orDefault(createdBy(), defaultImpersonatedName);
    }

    /**
     * Fills the resource format with the creator name and the creation date as month, day and
     * time; both parts need the same Context.
     */
    public String getCreatedByOnInfo(Context context, String defaultImpersonatedName) {
        return context.getString(R.string.ticket_created_info_fmt, getCreatedBy(defaultImpersonatedName),
                DateTimeUtils.formatMonthDayTime(context, getCreationDate()));
    }

    public String getCreationDateText(Context context) {
        return DateTimeUtils.formatDateTimeLong(context, getCreationDate());
    }

    public String getName() {
        // For example, a "MenuOrder" ticket with no guest menu order returns getOtherName. An
        // "InventoryItem" ticket is not a menu, so it takes the service request branch and also
        // returns getOtherName when that request is null.
        return isMenu() ?
                getGuestMenuOrder() == null ? getOtherName() : getGuestMenuOrder().getMenuName() :
                getGuestServiceRequest() == null ? getOtherName() : getGuestServiceRequest().getServiceName();
    }

    public int getStatusColorResId() {
        // A switch on a String throws NullPointerException for a null key, so getStatus() and its
        // key must both be non-null.
        switch (getStatus().getKey()) {
            case STATUS_NEW:
            case STATUS_PROCESSING:
                return R.color.new_ticket_background;
            case STATUS_TRANSFERRED:
                return R.color.transferred_ticket_background;
            case STATUS_APPROVED:
                return R.color.approved_ticket_background;
            case STATUS_IN_PROGRESS:
                return R.color.inprogress_ticket_background;
            case STATUS_FINISHED:
            case STATUS_REJECTED:
            case STATUS_EXPIRED:
                return R.color.closed_ticket_background;
        }

        // Any key not listed, including one that differs only in case such as "new", falls through
        // to black.
        return R.color.black;
    }

    public String getTicketType() {
        // ticketType() must be non-null; the key is returned without mapping.
        return ticketType().getKey();
    }

    public String getTimeSinceCreationText() {
        return DateTimeUtils.getRelativeTimeString(getCreationDate()).toString();
    }

    public String getTimeSinceStatusChangedText() {
        // Same relative formatting as getTimeSinceCreationText, applied to the last status change
        // instead of creation.
        return DateTimeUtils.getRelativeTimeString(getLastStatusChangedDate()).toString();
    }

    public boolean isMenu() {
        // Putting the constant first makes a null key return false rather than throw, but
        // ticketType() itself must be non-null.
        return TYPE_MENU_ORDER.equals(ticketType().getKey());
    }

    public boolean isStatusTerminal() {
        // This terminal set must match the closed-colour group in getStatusColorResId, or colour
        // and terminal state will disagree.
        switch (getStatus().getKey()) {
            case STATUS_FINISHED:
            case STATUS_REJECTED:
            case STATUS_EXPIRED:
                return true;

            default:
                return false;
        }
    }
}
