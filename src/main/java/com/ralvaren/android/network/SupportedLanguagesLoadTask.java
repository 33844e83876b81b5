package com.ralvaren.android.network;

import android.os.AsyncTask;

import com.ralvaren.android.RalvaRen;
import com.ralvaren.android.network.api.SupportedLanguagesResponse;

import java.io.IOException;
import java.util.Set;

import unnamed.Logger;

/**
 * A plain AsyncTask, so it has none of AbstractAppTask's context or progress handling. A null
 * body or a failed request gives null instead of a set.
 */
public class SupportedLanguagesLoadTask extends AsyncTask<Void, Void, Set<String>> {

    @Override
    protected Set<String> doInBackground(Void... params) {
        try {
            SupportedLanguagesResponse response = RalvaRen.getApi().getSupportedLanguages().execute().body();
            return response.getLanguages();
        } catch (IOException | NullPointerException e) {
            Logger.error(e, "Failed to load supported languages.");
            return null;
        }
    }

}
