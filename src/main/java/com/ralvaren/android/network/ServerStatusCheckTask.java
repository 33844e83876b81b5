/*
 * Fetches the server status for the selected hotel and group, updates the analytics messaging
 * flag, and checks whether this build meets the server's minimum app version. It runs without a
 * progress dialog and is allowed offline. onPostExecute shows the update-required dialog only when
 * the result is false. A null result from a failed request shows nothing.
 */
package com.ralvaren.android.network;

import android.content.Context;

import com.ralvaren.android.RalvaRen;
import com.ralvaren.android.SelectionState;
import com.ralvaren.android.common.AnalyticsTracker;
import com.ralvaren.android.network.api.ServerStatus;

import java.io.IOException;

import unnamed.Logger;
import unnamed.UpdateRequiredDialogFragment;
import unnamed.ObjectUtils;

public class ServerStatusCheckTask extends AbstractAppTask<Void, Void, Boolean> {

  public ServerStatusCheckTask(Context context) {
    super(context, false, true);
  }

  @Override protected Boolean doInBackground(Void... voids) {
    super.doInBackground(voids);
    try {
      ServerStatus serverStatus = RalvaRen.getApi().updateServerStatus(
          SelectionState.selectedHotelId, SelectionState.selectedGroupId
      ).execute().body();

      AnalyticsTracker.getInstance().setMessagingEnabled(serverStatus.isMessagingEnabled());
      // A missing minimum defaults to "0.0.0". Its first part, 0, is below 23, so this build
      // passes.
      return isVersionSupported(ObjectUtils.orDefault(serverStatus.getMinAppVersion(), "0.0.0"));

    } catch (IOException | NullPointerException e) {
      // Returning null, rather than false, keeps onPostExecute from demanding an update when the
      // status can't be loaded.
      Logger.error(e, e.getMessage());
      return null;
    }
  }

  public boolean isVersionSupported(String versionMin) {
    final String versionMinParts[] = versionMin.split("\\.");
    // version of this build
    final String versionCurrentParts[] = "23.9.000".split("\\.");

    int i = 0;
    // Skips the leading parts that are equal as strings. Example: minimum "23.10.0" against
    // "23.9.000" stops at index 1.
    while (i < versionMinParts.length
        && i < versionCurrentParts.length
        && versionMinParts[i].equals(versionCurrentParts[i])) {
      i++;
    }

    if (i < versionMinParts.length && i < versionCurrentParts.length) {
      // Compares the first differing part as a number. For 10 against 9 it returns false. For a
      // minimum of "23.9.0", "0" and "000" differ as strings but are both 0, so it returns true.
      return Integer.signum(Integer.valueOf(versionMinParts[i])
          .compareTo(Integer.valueOf(versionCurrentParts[i]))) <= 0;
    } else {
      return Integer.signum(versionMinParts.length - versionCurrentParts.length) <= 0;
    }
  }

  @Override protected void onPostExecute(Boolean result) {
    super.onPostExecute(result);

    // our version is older than the minimum supported one
    if (result != null && !result) {
      new UpdateRequiredDialogFragment().show(activity);
    }
  }
}
