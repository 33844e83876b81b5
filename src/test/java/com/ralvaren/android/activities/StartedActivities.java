/*
 * Polls Robolectric's record of started activities while the main looper runs, and returns the
 * first intent whose component names the target class. Intents for other classes are taken off the
 * record and dropped, and the wait fails after AppTestSupport.await's thirty seconds.
 */
package com.ralvaren.android.activities;

import android.content.Intent;

import com.ralvaren.android.AppTestSupport;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;

/** Waits, while the app's background work runs, until the app starts an activity of a given class. */
public final class StartedActivities {

    private StartedActivities() {
    }

    public static Intent await(Class<?> target) {
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        Intent[] found = new Intent[1];
        AppTestSupport.await(target.getSimpleName() + " started", () -> {
            Intent intent;
            // Draining stops at the first match, so later intents stay recorded for the next call.
            while (found[0] == null && (intent = app.getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(target.getName())) {
                    found[0] = intent;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }
}
