package com.ralvaren.android;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ralvaren.android.network.KnownHosts;

import okhttp3.OkHttpClient;
import unnamed.Logger;

/**
 * Which backend the app talks to. The production host is made from KnownHosts; the system property
 * {@value #HOST_PROPERTY} points the app at another host (a test or local backend), and
 * {@value #MIXPANEL_TOKEN_PROPERTY} gives the Mixpanel token (none by default, which leaves analytics off), and
 * {@value #TEST_MODE_PROPERTY} set to true turns test mode on (off by default).
 */
public final class EnvironmentConfig {

    public static final String HOST_PROPERTY = "ralvaren.host";
    public static final String MIXPANEL_TOKEN_PROPERTY = "ralvaren.mixpanelToken";
    public static final String TEST_MODE_PROPERTY = "ralvaren.testMode";

    private static final String PRODUCTION_HOST =
            "https://" + KnownHosts.HOST_PREFIXES[0] + "." + KnownHosts.DOMAINS[0];

    private static final Environment DEFAULT_ENVIRONMENT = new Environment("", "");

    private static String productionHost = PRODUCTION_HOST;
    private static Environment environment = DEFAULT_ENVIRONMENT;

    private EnvironmentConfig() {
    }

    public static void configure(Context context) {
        String host = System.getProperty(HOST_PROPERTY);
        productionHost = host == null || host.isEmpty() ? PRODUCTION_HOST : host;
        Logger.info("Backend host: %s", productionHost);
        environment = new Environment("", System.getProperty(MIXPANEL_TOKEN_PROPERTY, ""));
    }

    public static String getProductionHost() {
        return productionHost;
    }

    public static boolean isProductionMode() {
        return PRODUCTION_HOST.equals(productionHost);
    }

    public static boolean isTestMode() {
        return Boolean.getBoolean(TEST_MODE_PROPERTY);
    }

    /** The production client needs nothing more; other environments only log which client is used. */
    public static void configureClient(OkHttpClient client) {
        if (!isProductionMode()) {
            Logger.debug("HTTP client for %s: %s", productionHost, client);
        }
    }

    /** The developer-settings label shows the backend host outside production and is hidden there. */
    public static void applyStyle(View devSettingsView, Context context) {
        if (devSettingsView == null) {
            return;
        }
        devSettingsView.setVisibility(isProductionMode() ? View.GONE : View.VISIBLE);
        if (devSettingsView instanceof TextView) {
            ((TextView) devSettingsView).setText(productionHost);
        }
    }

    public static Environment getDefaultEnvironment() {
        return environment;
    }

    public static Environment getDefaultKeyEnvironment() {
        return DEFAULT_ENVIRONMENT;
    }

    /** The service keys of an environment; empty keys leave Branch and Mixpanel unstarted. */
    public static final class Environment {
        public final String apiKey;
        public final String mixpanelToken;

        Environment(String apiKey, String mixpanelToken) {
            this.apiKey = apiKey;
            this.mixpanelToken = mixpanelToken;
        }
    }
}
