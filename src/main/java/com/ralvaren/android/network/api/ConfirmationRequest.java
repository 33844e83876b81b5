package com.ralvaren.android.network.api;

import com.google.gson.annotations.SerializedName;

/**
 * Confirms that a campaign message reached the app: {"campaignMessageId": id}.
 */
public class ConfirmationRequest {
    @SerializedName("campaignMessageId")
    private final long campaignMessageId;

    public ConfirmationRequest(long campaignMessageId) {
        this.campaignMessageId = campaignMessageId;
    }
}
