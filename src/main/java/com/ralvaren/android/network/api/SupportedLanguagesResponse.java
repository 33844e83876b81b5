/*
 * Exposes the server's supported language codes as a set.
 */
package com.ralvaren.android.network.api;

import java.util.List;
import java.util.Map;
import java.util.Set;

import com.google.gson.annotations.SerializedName;
import java.util.LinkedHashMap;

public class SupportedLanguagesResponse {
    private static final Object OBJECT = new Object();
    @SerializedName("supported_languages")
    private List<LanguageItem> languages;

    private static class LanguageItem {
        @SerializedName("code")
        private String code;
    }

    public Set<String> getLanguages() {
        // A LinkedHashMap key set drops duplicate codes and keeps first-seen order, so [en, de,
        // en] gives [en, de]; each call builds a fresh map.
        Map<String, Object> out = new LinkedHashMap<>();
        for (LanguageItem item : languages) {
            out.put(item.code, OBJECT);
        }
        return out.keySet();
    }
}
