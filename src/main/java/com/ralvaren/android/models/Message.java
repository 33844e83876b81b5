/*
 * Parcelable chat message with text, author name and creation time; a null author name marks the
 * message as the current user's.
 */
package com.ralvaren.android.models;

import android.content.Context;
import android.os.Parcelable;

import com.ralvaren.android.common.DateTimeUtils;

import java.util.Date;

import auto.parcelgson.AutoParcelGson;

@AutoParcelGson
public abstract class Message implements AliceEntity, Parcelable {

    static Message create(String text, Date creationDate, String authorName) {
        // New local messages get id 0 and a null author name, so isMine returns true for them.
        return new AutoParcelGson_Message(0, text, creationDate, authorName);
    }

    public abstract String text();

    abstract String authorName();

    abstract Date creationDate();

    public String getCreationDateText(Context context) {
        return DateTimeUtils.formatDateOrRelative(context, creationDate());
    }

    public boolean isMine() {
        return authorName() == null;
    }
}
