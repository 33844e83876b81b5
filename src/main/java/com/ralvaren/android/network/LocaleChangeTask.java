/*
 * Sends the chosen locale tag to the server in the background, without a context. Failures are
 * only logged, and the result is always null.
 */
package com.ralvaren.android.network;

import com.ralvaren.android.RalvaRen;

import java.io.IOException;

import unnamed.Logger;

public class LocaleChangeTask extends AbstractAppTask<Void, Void, Void> {

    private String localeTag;

    public LocaleChangeTask(String localeTag) {
        super(null, false);
        this.localeTag = localeTag;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        super.doInBackground(voids);

        try {
            RalvaRen.getApi().changeLocale(localeTag).execute();
        } catch (IOException | NullPointerException e) {
            Logger.error(e);
        }
        return null;
    }
}
