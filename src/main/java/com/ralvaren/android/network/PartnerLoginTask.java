package com.ralvaren.android.network;

import android.content.Context;

import com.ralvaren.android.RalvaRen;

import java.io.IOException;

import unnamed.Logger;

public class PartnerLoginTask extends AbstractAppTask<Void, Void, Boolean> {
  private final String username;
  private final String password;

  public PartnerLoginTask(Context context, String username, String password) {
    super(context, true);
    this.username = username;
    this.password = password;
  }

  @Override protected Boolean doInBackground(Void... voids) {
    try {
      super.doInBackground(voids);
      // True only when the server accepted the credentials (a success status); false for a
      // refusal and on an IO or null failure.
      return RalvaRen.getApi().partnerLogin(username, password).execute().isSuccessful();

    } catch (IOException | NullPointerException e) {
      Logger.error(e);
      return false;
    }
  }
}
