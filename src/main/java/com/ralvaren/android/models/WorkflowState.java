package com.ralvaren.android.models;

import android.os.Parcelable;

import com.ralvaren.android.models.forms.StatusOptionValue;

import java.util.List;

import unnamed.ValueType;

/**
 * Pairs the current state id with the list of status options.
 */
@ValueType
public abstract class WorkflowState implements Parcelable {

    /* Getters */

    public abstract long currentStateId();
    public abstract List<StatusOptionValue> values();
}
