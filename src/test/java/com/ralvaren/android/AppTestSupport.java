package com.ralvaren.android;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

import backend.HotelBackend;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Test and start support: one backend stand-in per JVM, pointed at through the app's host setting
 * before the application starts, and helpers that wait for the app's background work.
 */
public final class AppTestSupport {

    private static HotelBackend backend;

    private AppTestSupport() {
    }

    /** Starts the backend stand-in (once) and points the app at it. */
    public static synchronized HotelBackend backend() {
        if (backend == null) {
            backend = new HotelBackend();
            try {
                backend.start(Integer.getInteger("backend.port", 0));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty(EnvironmentConfig.HOST_PROPERTY, backend.url());
        }
        return backend;
    }

    /**
     * Forgets the app's process-wide singletons, which Robolectric keeps from one test's
     * application to the next. Call after each test, so the next starts like a new process.
     */
    public static void resetAppState() {
        // Background tasks of the test that ended would otherwise finish into the next one.
        awaitBackgroundIdle();
        unnamed.BranchParamsStore.getInstance().setParams(null);
        clear("io.branch.referral.Branch", "instance");
        clear("com.ralvaren.android.common.AppComponent", "instance");
        clear("com.ralvaren.android.common.AnalyticsTracker", "instance");
        clear("com.ralvaren.android.LocaleManager", "instance");
        clear("com.ralvaren.android.StartupLoader", "instance");
        clear("unnamed.PropertyRepository", "instance");
        clear("unnamed.AppServices", "instance");
        clear("unnamed.ImageLoaders", "instance");
        clear("com.ralvaren.android.RalvaRen", "cachedApi");
        clear("com.ralvaren.android.SelectionState", "selectedHotelId");
        clear("com.ralvaren.android.SelectionState", "selectedGroupId");
        clear("de.greenrobot.event.EventBus", "defaultInstance");
        com.nostra13.universalimageloader.core.ImageLoader loader =
                com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        if (loader.isInited()) {
            loader.destroy();
        }
        java.net.CookieHandler.setDefault(null);
    }

    /** Runs the main looper until the app's background tasks (AsyncTask's pool) have all ended. */
    public static void awaitBackgroundIdle() {
        if (android.os.AsyncTask.THREAD_POOL_EXECUTOR instanceof java.util.concurrent.ThreadPoolExecutor) {
            java.util.concurrent.ThreadPoolExecutor pool =
                    (java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR;
            // Idle only when no task runs and no finished task's result still waits on the main
            // looper (its onPostExecute may start the next task). A task just handed to a waiting
            // worker is neither queued nor active until that worker takes it up, so idle must last
            // a while.
            long[] idleSince = {0};
            await("background tasks", () -> {
                boolean idle = pool.getActiveCount() == 0 && pool.getQueue().isEmpty()
                        && org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).isIdle();
                idleSince[0] = !idle ? 0 : idleSince[0] == 0 ? System.currentTimeMillis() : idleSince[0];
                return idle && System.currentTimeMillis() - idleSince[0] >= 100;
            });
        }
    }

    private static void clear(String className, String field) {
        try {
            java.lang.reflect.Field f = Class.forName(className).getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(className + "." + field, e);
        }
    }

    /** Runs the main looper until the condition holds; fails after thirty seconds (a busy machine can be slow). */
    public static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        throw new AssertionError("Timed out waiting for " + what);
    }

    /** The text of every shown TextView (buttons and fields included), one per line. */
    public static String visibleText(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text != null && text.length() > 0) {
                out.append(text).append('\n');
            } else if (hint != null && hint.length() > 0) {
                out.append('[').append(hint).append("]\n");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Writes the activity's window as a PNG and its visible text beside it. */
    public static void capture(Activity activity, File dir, String name) throws IOException {
        dir.mkdirs();
        View root = activity.getWindow().getDecorView();
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        Files.write(new File(dir, name + ".txt").toPath(),
                visibleText(root).getBytes(StandardCharsets.UTF_8));
    }

    /** The paths the stand-in was asked for since the last call, oldest first. */
    public static List<String> requestPaths() throws InterruptedException {
        List<String> out = new ArrayList<>();
        RecordedRequest request;
        while ((request = backend().server().takeRequest(100, TimeUnit.MILLISECONDS)) != null) {
            out.add(request.getRequestUrl().encodedPath());
        }
        return out;
    }
}
