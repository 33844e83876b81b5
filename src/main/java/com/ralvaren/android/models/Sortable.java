package com.ralvaren.android.models;

/**
 * An entity ordered by the backend's sort index; a null index sorts first.
 */
public interface Sortable<T> extends Comparable<T> {
    Integer getSortIndex();
}
