package com.ralvaren.android.models.forms;

/**
 * One choice of a select field: its id and display value.
 */
public interface OptionValue {
    long getId();

    String getValue();
}
