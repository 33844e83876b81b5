/*
 * Places a menu order built from a cart entry, the main form, a comment and the additional forms,
 * then fetches the ticket that was created. doInBackground posts the request built in the
 * constructor. On success it loads the ticket by the returned id; otherwise it takes the first
 * server error message. Network and null failures give a generic message instead. After a success,
 * onPostExecute saves the ticket and records the ordered menu id in the local cart database.
 */
package com.ralvaren.android.network;

import android.content.Context;

import com.ralvaren.android.AliceApi;
import com.ralvaren.android.RalvaRen;
import com.ralvaren.android.data.CartDatabase;
import com.ralvaren.android.data.CartEntry;
import com.ralvaren.android.form.ControlModel;
import com.ralvaren.android.models.Ticket;
import com.ralvaren.android.network.api.ErrorResponse;
import com.ralvaren.android.network.api.PlaceOrderRequest;
import com.ralvaren.android.network.api.pojo.IdEntity;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Response;
import unnamed.Logger;
import unnamed.PropertyRepository;

public class PlaceOrderTask extends AbstractAppTask<Void, Void, ApiResult<Ticket>> {

  private final PlaceOrderRequest request;

  public PlaceOrderTask(
      Context context,
      CartEntry entry,
      ControlModel mainForm,
      String comment,
      ArrayList<ControlModel> additionalForm
  ) {
    super(context, true);
    // The request is built on the calling thread, so the form values are captured before the task
    // starts.
    this.request = PlaceOrderRequest.from(entry, mainForm, comment, additionalForm);
  }

  @Override protected ApiResult<Ticket> doInBackground(Void[] voids) {
    super.doInBackground(voids);
    try {
      final AliceApi api = RalvaRen.getApi();

      Response<IdEntity> postCreated = api.placeMenuOrder(request).execute();

      if (postCreated.isSuccessful()) {
        // Load created ticket
        Ticket ticket = api.fetchTicket(postCreated.body().getId()).execute().body();
        return new ApiResult<>(ticket);

      } else {
        ErrorResponse errorResult = ErrorResponse.parse(postCreated);
        String message = null;
        // The message stays null when the error body can't be parsed or lists no errors.
        if (errorResult != null && errorResult.hasErrors()) {
          message = errorResult.getFirstError().getMessage();
        }
        return new ApiResult<>(null, message);
      }

    } catch (IOException | NullPointerException e) {
      Logger.error(e);
      return new ApiResult<>(null, "Failed to execute HTTP request");
    }
  }

  @Override protected void onPostExecute(ApiResult<Ticket> result) {
    super.onPostExecute(result);
    if (result.isSuccess()) {
      PropertyRepository.getInstance().saveTicket(result.getData());
      // The database is opened and closed around this single insert. The menu id comes from the
      // request built in the constructor.
      CartDatabase db = new CartDatabase(activity);
      db.open();
      db.addMenuOrder(request.getGuestMenuOrder().getMenu().getId());
      db.close();
    }
  }
}
