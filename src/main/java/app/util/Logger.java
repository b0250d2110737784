package app.util;

import android.util.Log;

/**
 * Log output of the app, on only when enabled (debug builds, see MyApplication).
 */
public final class Logger {

    private static volatile boolean enabled = false;

    private Logger() {
    }

    public static void setEnabled(boolean enabled) {
        Logger.enabled = enabled;
    }


    public static void logDebug(String tag, String message) {
        if (enabled) {
            Log.d(tag, message);
        }
    }

    public static void logInfo(String tag, String message) {
        if (enabled) {
            Log.i(tag, message);
        }
    }

    public static void logWarning(String tag, String message) {
        if (enabled) {
            Log.w(tag, message);
        }
    }

    public static void logError(String tag, String message) {
        if (enabled) {
            Log.e(tag, message);
        }
    }

    /** Logs String.format(format, args) as an error. */
    public static void logErrorFormat(String tag, String format, Object... args) {
        if (enabled) {
            Log.e(tag, String.format(format, args));
        }
    }

    public static void logErrorWithThrowable(String tag, String message, Throwable throwable) {
        if (enabled) {
            Log.e(tag, message, throwable);
        }
    }

    /** Same as {@link #logErrorWithThrowable}. */
    public static void logException(String tag, String message, Throwable throwable) {
        logErrorWithThrowable(tag, message, throwable);
    }
}
