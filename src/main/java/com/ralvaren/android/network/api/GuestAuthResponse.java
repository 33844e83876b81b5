/*
 * Guest authentication result holding a uuid, a success flag and an error text, exposed read-only
 * through getters.
 */
package com.ralvaren.android.network.api;

public class GuestAuthResponse {
    private String uuid;
    private boolean success;
    private String error;

    public String getUuid() {
        return uuid;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getError() {
        return error;
    }
}
