package com.ralvaren.android;

/**
 * The hotel and property group the guest chose at startup, sent with server-status, nearby-search
 * and push-session requests. Null while nothing is chosen.
 */
public final class SelectionState {

    public static Long selectedHotelId;

    public static Long selectedGroupId;

    private SelectionState() {
    }
}
