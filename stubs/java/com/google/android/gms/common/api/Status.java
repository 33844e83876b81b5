// Stand-in for Google Play services' com.google.android.gms.common.api.Status (Play services are
// an outside service): a status code, 0 meaning success.
package com.google.android.gms.common.api;

public final class Status implements Result {

    private final int statusCode;
    private final String message;

    public Status(int statusCode, String message) {
        this.statusCode = statusCode;
        this.message = message;
    }

    public boolean isSuccess() {
        return statusCode == 0;
    }

    @Override
    public Status getStatus() {
        return this;
    }

    @Override
    public String toString() {
        return "Status{statusCode=" + statusCode + ", message=" + message + "}";
    }
}
