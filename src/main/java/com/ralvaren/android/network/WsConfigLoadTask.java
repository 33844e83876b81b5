/*
 * Requests the WsConfig for the selected hotel and group, sending a push token along. A token
 * already in settings is reused; otherwise one is fetched from FirebaseInstanceId and saved. A
 * failed token fetch is only logged, and the request then goes out with whatever token value is
 * left. The result is only logged on the main thread, and no other state is changed there.
 */
package com.ralvaren.android.network;

import android.text.TextUtils;

import com.ralvaren.android.RalvaRen;
import com.ralvaren.android.SelectionState;
import com.ralvaren.android.common.AppSettings;
import com.ralvaren.android.network.api.GetWsConfigRequest;
import com.ralvaren.android.network.api.WsConfig;
import com.google.firebase.iid.FirebaseInstanceId;

import java.io.IOException;

import unnamed.Logger;

public class WsConfigLoadTask extends AbstractAppTask<Void, Void, WsConfig> {

    /**
     * Kept as a field so onPostExecute can log the same request it reports on.
     */
    private GetWsConfigRequest wsConfigRequest;

    public WsConfigLoadTask() {
        super(null, false);
    }

    @Override
    protected WsConfig doInBackground(Void... voids) {
        super.doInBackground(voids);

        AppSettings settings = AppSettings.getInstance();

        String pushToken = settings.getFcmToken();
        if (TextUtils.isEmpty(pushToken)) {
            try {
                FirebaseInstanceId instanceId = FirebaseInstanceId.getInstance();
                String projectNumber = "YOUR_SENDER_ID";
                // The token is saved only when this call returns. An IOException leaves settings
                // untouched.
                pushToken = instanceId.getToken(projectNumber, "FCM");
                settings.setFcmToken(pushToken);
            } catch (IOException e) {
                Logger.error(e, "Failed to register for GCM");
            }
        }

        try {
            // The selected hotel and group ids are read when the task runs, not when it was
            // created.
            wsConfigRequest = new GetWsConfigRequest(pushToken, SelectionState.selectedHotelId, SelectionState.selectedGroupId);
            Logger.debug("Started executing GetSessionKey with data: %s", wsConfigRequest);

            return RalvaRen.getApi().getWsConfig(wsConfigRequest)
                    .execute()
                    .body();

        } catch (IOException | NullPointerException e) {
            Logger.error(e, "Failed to perform GetSessionKey request.");
            return null;
        }
    }

    @Override
    protected void onPostExecute(WsConfig wsConfig) {
        super.onPostExecute(wsConfig);
        // A null config, whether from a failed request or an empty body, is logged as failure.
        Logger.debug("Finished executing (%s) %s ", wsConfig != null ? "success" : "failure", wsConfigRequest);
    }
}
