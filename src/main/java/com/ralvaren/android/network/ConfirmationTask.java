/*
 * Sends a confirmation request for one id through the app API on a background thread, then logs
 * the HTTP status code and message. The response body is ignored and the task has no result. IO
 * failures and null pointers are logged rather than rethrown.
 */
package com.ralvaren.android.network;

import android.os.AsyncTask;

import com.ralvaren.android.RalvaRen;
import com.ralvaren.android.network.api.ConfirmationRequest;

import java.io.IOException;

import retrofit2.Response;
import unnamed.Logger;
import okhttp3.ResponseBody;

public class ConfirmationTask extends AsyncTask<Void, Void, Void> {
  private final long confirmationId;

  public ConfirmationTask(long confirmationId) {
    this.confirmationId = confirmationId;
  }

  @Override protected Void doInBackground(Void... params) {
    try {
      // send a confirmation request for the given id
      ConfirmationRequest confirmationRequest = new ConfirmationRequest(confirmationId);
      // execute() runs the call synchronously on this background thread. A non-2xx status does not
      // throw; it only shows up in the logged code.
      final Response<ResponseBody> response = RalvaRen.getApi().sendConfirmation(confirmationRequest).execute();

      Logger.forTag("ConfirmRequest")
          .log("%d %s", response.code(), response.message());

    } catch (IOException | NullPointerException e) {
      Logger.forTag("SendConfirmationId").error(e);
    }

    return null;
  }
}
