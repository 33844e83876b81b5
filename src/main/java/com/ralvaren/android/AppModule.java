/*
 * Supplies the default EventBus, a Handler on the main looper and a new DataStore per call;
 * AppComponentImpl caches the handler and the store.
 */
package com.ralvaren.android;

import android.os.Handler;
import android.os.Looper;

import de.greenrobot.event.EventBus;
import unnamed.DataStore;

/**
 * Bindings that need no context.
 */
public class AppModule {

    EventBus provideEventBus() {
        return EventBus.getDefault();
    }

    Handler provideMainHandler() {
        return new Handler(Looper.getMainLooper());
    }

    DataStore provideDataStore() {
        return new DataStore();
    }
}
