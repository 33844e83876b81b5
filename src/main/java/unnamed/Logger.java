/*
 * The static methods log under one fixed tag, while forTag gives instances whose log method writes
 * debug lines under their own tag; static debug goes through a shared default instance. Every path
 * passes through format, which skips String.format when no arguments are given.
 */
package unnamed;

import android.util.Log;

/**
 * The app's log: formats with String.format when arguments are given and writes to android.util.Log.
 */
public final class Logger {

    private static final String DEFAULT_TAG = "RalvaRen";

    private static final Logger DEFAULT = new Logger(DEFAULT_TAG);

    private final String tag;

    private Logger(String tag) {
        this.tag = tag;
    }

    public static Logger forTag(String tag) {
        return new Logger(tag);
    }

    public static void verbose(String message, Object... args) {
        Log.v(DEFAULT_TAG, format(message, args));
    }

    public static void debug(String message, Object... args) {
        DEFAULT.log(message, args);
    }

    public static void info(String message, Object... args) {
        Log.i(DEFAULT_TAG, format(message, args));
    }

    public static void warn(String message, Object... args) {
        Log.w(DEFAULT_TAG, format(message, args));
    }

    public static void warn(Throwable e, String message, Object... args) {
        Log.w(DEFAULT_TAG, format(message, args), e);
    }

    public static void wtf(String message, Object... args) {
        Log.wtf(DEFAULT_TAG, format(message, args));
    }

    public static void error(Throwable e) {
        // A null throwable logs an empty message, and a null exception message becomes the text
        // "null" through String.valueOf.
        Log.e(DEFAULT_TAG, e != null ? String.valueOf(e.getMessage()) : "", e);
    }

    public static void error(String message, Object... args) {
        Log.e(DEFAULT_TAG, format(message, args));
    }

    public static void error(Throwable e, String message, Object... args) {
        Log.e(DEFAULT_TAG, format(message, args), e);
    }

    public void log(String message, Object... args) {
        Log.d(tag, format(message, args));
    }

    private static String format(String message, Object... args) {
        if (message == null) {
            return "";
        }
        // With no args the message is not parsed as a format, so format("50%") gives "50%", while
        // format("%d%%", 50) also gives "50%".
        return args == null || args.length == 0 ? message : String.format(message, args);
    }
}
