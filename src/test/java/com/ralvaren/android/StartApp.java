package com.ralvaren.android;

import android.app.Activity;

import com.ralvaren.android.activities.StartupActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: runs the backend stand-in on a local port, launches the manifest's launcher activity
 * with the app's own Application under Robolectric, and writes the window to target/start/
 * (screen.png and screen.txt). Run with `mvn -q test-compile exec:exec@start`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class StartApp {

    public static void main(String[] args) {
        System.out.println("Backend stand-in at " + AppTestSupport.backend().url());
        Result result = JUnitCore.runClasses(StartApp.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        AppTestSupport.backend();
        Activity activity = Robolectric.buildActivity(StartupActivity.class).setup().get();
        // Lets the start's background calls (server status, searches) finish and show.
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        File dir = new File("target/start");
        AppTestSupport.capture(activity, dir, "screen");
        System.out.println("Screen written to " + new File(dir, "screen.png").getAbsolutePath());
        System.out.print(AppTestSupport.visibleText(activity.getWindow().getDecorView()));
    }
}
