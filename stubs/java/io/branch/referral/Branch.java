// Stand-in for Branch's io.branch.referral.Branch (Branch deep links are an outside service): the
// deep-link parameters are read from the launch intent's data, each query parameter becoming one
// key of the JSONObject handed to the listener; no Branch server is asked.
package io.branch.referral;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class Branch {

    private static Branch instance;

    public interface BranchReferralInitListener {
        void onInitFinished(JSONObject referringParams, BranchError error);
    }

    public static synchronized Branch getAutoInstance(Context context, String branchKey) {
        return getInstance();
    }

    public static synchronized Branch getInstance() {
        if (instance == null) {
            instance = new Branch();
        }
        return instance;
    }

    /** The listener is called on the main thread once the parameters of {@code data} are read. */
    public boolean initSession(final BranchReferralInitListener listener, Uri data, Activity activity) {
        JSONObject params = new JSONObject();
        BranchError error = null;
        try {
            if (data != null) {
                for (String name : data.getQueryParameterNames()) {
                    params.put(name, data.getQueryParameter(name));
                }
            }
        } catch (UnsupportedOperationException | JSONException e) {
            // An opaque URI (such as mailto:) has no query to read.
            params = null;
            error = new BranchError("Trouble reading the link " + data + ": " + e, BranchError.ERR_BRANCH_INIT_FAILED);
        }
        final JSONObject result = params;
        final BranchError resultError = error;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onInitFinished(result, resultError);
                }
            });
        }
        return true;
    }

    public void closeSession() {
    }
}
