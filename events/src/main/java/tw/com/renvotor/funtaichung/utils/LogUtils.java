/*
 * Forwards to android.util.Log with the caller's tag; String.valueOf turns a null message into the
 * text "null", so a string is always passed.
 */
package tw.com.renvotor.funtaichung.utils;

import android.util.Log;

/**
 * Log 輸出
 * Thin wrapper over android.util.Log.
 */
public final class LogUtils {

    private static final String TAG = "funtaichung";

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void i(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void w(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    /**
     * Logs a caught exception with its stack trace.
     */
    public static void printE(Throwable throwable) {
        // getMessage may be null, so it is turned into text; the throwable itself supplies the
        // stack trace under the fixed TAG.
        Log.e(TAG, String.valueOf(throwable.getMessage()), throwable);
    }
}
