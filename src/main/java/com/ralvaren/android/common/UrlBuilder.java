/*
 * Builds URLs for attachment images, the forecast.io weather embed and the chat status websocket
 * endpoint.
 */
package com.ralvaren.android.common;

import android.net.Uri;

import com.ralvaren.android.EnvironmentConfig;
import com.ralvaren.android.network.api.WsConfig;

import unnamed.ObjectUtils;

public final class UrlBuilder {

    public static String buildAttachmentUrl(long id) {
        // appendEncodedPath adds the path as given, while each query value is percent-encoded; the
        // image is requested at 800 by 600.
        return Uri.parse(EnvironmentConfig.getProductionHost())
                .buildUpon()
                .appendEncodedPath("attachment/showFile")
                .appendQueryParameter("id", String.valueOf(id))
                .appendQueryParameter("w", String.valueOf(800))
                .appendQueryParameter("h", String.valueOf(600))
                .toString();
    }

    public static String buildForecastEmbedUrl(float latitude, float longitude) {
        // Plain concatenation: floats print through Float.toString, so 40.7 stays "40.7", and
        // everything after '#' is a fragment that is not sent to the server.
        return "http://forecast.io/embed/#lat=" + latitude + "&lon=" + longitude + "&color=#666&hide-header=true&text-color=#666";
    }

    public static Uri buildChatStatusUri(WsConfig wsConfig) {
        AppSettings appSettings = AppSettings.getInstance();
        String appBaseUrl = ObjectUtils.orDefault(appSettings.getBaseUrl(), "");
        // The query values are percent-encoded by the builder, so the slash in application/json
        // goes out as %2F; the key comes from wsConfig.
        return Uri.parse(ObjectUtils.orDefault(wsConfig.getBaseUrl(), appBaseUrl))
                .buildUpon()
                .appendEncodedPath("atmosphere/chat/status")
                .appendQueryParameter("X-Atmosphere-tracking-id", "0")
                .appendQueryParameter("X-Atmosphere-Framework", "1.1.0.beta2")
                .appendQueryParameter("X-Atmosphere-Transport", "websocket")
                .appendQueryParameter("X-Cache-Date", "0")
                .appendQueryParameter("Content-Type", "application/json")
                .appendQueryParameter("key", wsConfig.getKey())
                .build();
    }
}
