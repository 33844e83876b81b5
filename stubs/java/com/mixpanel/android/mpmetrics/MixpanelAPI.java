// Stand-in for Mixpanel's com.mixpanel.android.mpmetrics.MixpanelAPI (an outside analytics service):
// keeps the identity and super properties in memory and sends nothing anywhere.
package com.mixpanel.android.mpmetrics;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MixpanelAPI {

    private static final Map<String, MixpanelAPI> instances = new HashMap<>();

    private final String token;
    private final JSONObject superProperties = new JSONObject();
    private String distinctId;

    private MixpanelAPI(String token) {
        this.token = token;
    }

    public static synchronized MixpanelAPI getInstance(Context context, String token) {
        MixpanelAPI api = instances.get(token);
        if (api == null) {
            api = new MixpanelAPI(token);
            instances.put(token, api);
        }
        return api;
    }

    /** Nothing is recorded remotely. */
    public void track(String eventName, JSONObject properties) {
    }

    public void flush() {
    }

    public void identify(String distinctId) {
        this.distinctId = distinctId;
    }

    public synchronized void unregisterSuperProperty(String name) {
        superProperties.remove(name);
    }

    public synchronized void registerSuperProperties(JSONObject properties) {
        Iterator<String> keys = properties.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                superProperties.put(key, properties.get(key));
            } catch (JSONException ignored) {
                // keys() only yields present names
            }
        }
    }
}
