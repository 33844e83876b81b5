package com.ralvaren.android.models;

/**
 * A backend entity identified by its numeric id.
 */
public interface AliceEntity {
    long getId();
}
