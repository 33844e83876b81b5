package com.ralvaren.android.models.forms;

import unnamed.Logger;

public enum FieldType {
    TEXT, INFO, SELECT_ONE, SELECT_MULTI, DATE_TIME, TIME, DATE, NUMBER, CHECK, IMAGE, DATE_RANGE, UNKNOWN;

    public static FieldType parseFieldType(String typeKey) {
        // typeKey must be non-null. The Option and Sub variants collapse into one select kind, and
        // "Photo" maps to IMAGE. Unrecognized strings are logged and return UNKNOWN.
        switch (typeKey) {
            case "Text":
                return TEXT;
            case "Info":
                return INFO;
            case "SelectOne":
            case "SelectOneOption":
            case "SelectOneSub":
                return SELECT_ONE;
            case "SelectMulti":
            case "SelectMultiOption":
            case "SelectMultiSub":
                return SELECT_MULTI;
            case "DateTime":
                return DATE_TIME;
            case "Time":
                return TIME;
            case "Date":
                return DATE;
            case "Number":
                return NUMBER;
            case "Check":
                return CHECK;
            case "Photo":
                return IMAGE;
            default:
                Logger.warn("Unsupported Control type: %s", typeKey);
                return UNKNOWN;
        }
    }
}
