// Stand-in for Mixpanel's com.mixpanel.android.mpmetrics.MixpanelAPI (an outside analytics service):
// keeps the identity, the super properties and each tracked event in memory, prints each event, and
// sends nothing anywhere.
package com.mixpanel.android.mpmetrics;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MixpanelAPI {

    private static final Map<String, MixpanelAPI> instances = new HashMap<>();

    private final String token;
    private final JSONObject superProperties = new JSONObject();
    private final List<JSONObject> events = new ArrayList<>();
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

    /** Keeps and prints the event as Mixpanel would send it: its properties over the super properties, and the user. */
    public synchronized void track(String eventName, JSONObject properties) {
        JSONObject sent = new JSONObject();
        JSONObject event = new JSONObject();
        try {
            putAll(superProperties, sent);
            putAll(properties, sent);
            sent.put("distinct_id", distinctId);
            event.put("event", eventName).put("properties", sent);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        events.add(event);
        System.out.println("Mixpanel stand-in: " + event);
    }

    /** The events tracked so far, oldest first, each {"event": name, "properties": {...}}. */
    public synchronized List<JSONObject> events() {
        return new ArrayList<>(events);
    }

    public synchronized JSONObject getSuperProperties() {
        JSONObject copy = new JSONObject();
        try {
            putAll(superProperties, copy);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return copy;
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
        try {
            putAll(properties, superProperties);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static void putAll(JSONObject from, JSONObject to) throws JSONException {
        Iterator<String> keys = from.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            to.put(key, from.get(key));
        }
    }
}
