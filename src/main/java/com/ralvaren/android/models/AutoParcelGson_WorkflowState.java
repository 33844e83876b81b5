/*
 * Holds a workflow's current state id and its list of status option values as an immutable value
 * that Gson fills from JSON and that can be carried through an Android Parcel. The constructor
 * refuses a null list, which is why equals and hashCode can use values directly without null
 * guards.
 */
package com.ralvaren.android.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralvaren.android.models.forms.StatusOptionValue;

import java.util.List;

import com.google.gson.annotations.SerializedName;

final class AutoParcelGson_WorkflowState extends WorkflowState {
    /**
     * Public static CREATOR through which Android rebuilds a state from a Parcel using the private
     * constructor.
     */
    public static final Parcelable.Creator<com.ralvaren.android.models.AutoParcelGson_WorkflowState> CREATOR = new Parcelable.Creator<com.ralvaren.android.models.AutoParcelGson_WorkflowState>() {
        @Override
        public com.ralvaren.android.models.AutoParcelGson_WorkflowState createFromParcel(Parcel source) {
            return new com.ralvaren.android.models.AutoParcelGson_WorkflowState(source);
        }

        @Override
        public com.ralvaren.android.models.AutoParcelGson_WorkflowState[] newArray(int size) {
            return new com.ralvaren.android.models.AutoParcelGson_WorkflowState[size];
        }
    };
    private static final ClassLoader CL = (com.ralvaren.android.models.AutoParcelGson_WorkflowState.class.getClassLoader());
    @SerializedName("currentStateId")
    private final long currentStateId;
    @SerializedName("values")
    private final List<StatusOptionValue> values;

    AutoParcelGson_WorkflowState(
            long currentStateId,
            List<StatusOptionValue> values) {
        this.currentStateId = currentStateId;
        if (values == null) {
            throw new NullPointerException("Null values");
        }
        this.values = values;
    }

    private AutoParcelGson_WorkflowState(Parcel in) {
        // Reads the boxed id first and then the list, the order writeToParcel writes them. The
        // Long is unboxed, so a null in that slot throws.
        this((Long) in.readValue(CL), (List<StatusOptionValue>) in.readValue(CL));
    }

    @Override
    public long currentStateId() {
        return currentStateId;
    }

    @Override
    public List<StatusOptionValue> values() {
        return values;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Matches any WorkflowState with the same current state id and an equal list; list
        // equality follows List.equals, so element order matters.
        if (o instanceof WorkflowState) {
            WorkflowState that = (WorkflowState) o;
            return (this.currentStateId == that.currentStateId()) && (this.values.equals(that.values()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h$ = 1;
        h$ *= 1000003;
        // The long id is folded into an int by XORing its high and low 32-bit halves, as in the
        // other value types here.
        h$ ^= (int) (currentStateId ^ (currentStateId >>> 32));
        h$ *= 1000003;
        h$ ^= this.values.hashCode();
        return h$;
    }

    @Override
    public String toString() {
        return "WorkflowState{"
                + "currentStateId=" + currentStateId
                + ", values=" + values
                + "}";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(currentStateId);
        dest.writeValue(values);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
