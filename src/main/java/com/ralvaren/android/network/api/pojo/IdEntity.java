package com.ralvaren.android.network.api.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * A bare {"id": ...} reference: sent to point at an existing entity, and returned by the backend
 * for a created or edited ticket.
 */
public class IdEntity {
    @SerializedName("id")
    private final long id;

    public IdEntity(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }
}
