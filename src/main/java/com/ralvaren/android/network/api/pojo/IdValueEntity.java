/*
 * Holds an immutable numeric id paired with either a text value or a list of images; the two
 * public constructors each fill one payload and pass null for the other through the private
 * constructor.
 */
package com.ralvaren.android.network.api.pojo;

import com.ralvaren.android.models.Image;

import java.util.List;

/**
 * Represents entity with numeric id and some value
 *
 */
@SuppressWarnings({"unused", "MismatchedQueryAndUpdateOfCollection"})
public class IdValueEntity {
    private final long id;
    private final String value;
    private final List<Image> attachments;

    public IdValueEntity(long id, String value) {
        this(id, value, null);
    }

    public IdValueEntity(long id, List<Image> attachments) {
        this(id, null, attachments);
    }

    private IdValueEntity(long id, String value, List<Image> attachments) {
        this.id = id;
        this.value = value;
        this.attachments = attachments;
    }

    public long getId() {
        return id;
    }

    // Returns null for entities built with the attachment constructor.
    public String getValue() {
        return value;
    }
}
