/*
 * Asks the server for access to a property, giving an email and a phone, while a progress dialog
 * is shown. The response body is deserialized directly into the nested Result, which holds a
 * success flag and a message. On an IO or null failure, a Result with success false is built from
 * the activity's localized default error message.
 */
package com.ralvaren.android.network;

import android.content.Context;

import com.ralvaren.android.RalvaRen;
import com.ralvaren.android.production.R;

import java.io.IOException;

import unnamed.Logger;

public class RequestAccessTask extends
        AbstractAppTask<Void, Void, RequestAccessTask.Result> {

    private final long propertyId;
    private final String email;
    private final String phone;

    public RequestAccessTask(Context context, long propertyId, String email, String phone) {
        super(context, true);

        this.propertyId = propertyId;
        this.email = email;
        this.phone = phone;
    }

    @Override
    protected Result doInBackground(Void[] voids) {
        super.doInBackground(voids);
        try {
            // The API takes property id, phone, email, in that order, while the constructor takes
            // email before phone. An unsuccessful HTTP response has a null body, so this can
            // return null.
            return RalvaRen.getApi().requestAccess(propertyId, phone, email).execute().body();
        } catch (IOException | NullPointerException e) {
            Logger.error(e, "Failed to execute HTTP request");
            return Result.newInstance(false,
                    activity.getString(R.string.task_requestAccess_defaultErrorMessage));
        }
    }
    
    /**
     * A plain holder that is filled either from the response JSON or through newInstance.
     */
    public static class Result {
        public boolean success;
        public String message;

        public static Result newInstance(boolean success, String message) {
            Result result = new Result();
            result.success = success;
            result.message = message;
            return result;
        }
    }
}
