/*
 * Parcelable pair of a workflow's current state id and the list of status option values that go
 * with it.
 */
package com.ralvaren.android.models;

import android.os.Parcelable;

import com.ralvaren.android.models.forms.StatusOptionValue;

import java.util.List;

import auto.parcelgson.AutoParcelGson;

@AutoParcelGson
public abstract class WorkflowState implements Parcelable {

    /* Getters */

    public abstract long currentStateId();
    public abstract List<StatusOptionValue> values();
}
