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
      // Returns true whenever the call completes, whatever the status code. It returns false only
      // on an IO or null failure.
      RalvaRen.getApi().partnerLogin(username, password).execute();
      return true;

    } catch (IOException | NullPointerException e) {
      Logger.error(e);
      return false;
    }
  }
}
