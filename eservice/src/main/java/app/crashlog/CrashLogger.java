/*
 * Gates logging under one tag: info and higher always pass, lower priorities only when the tag is
 * enabled, so warn always writes and debug or verbose may not.
 */
package app.crashlog;

import android.util.Log;

public final class CrashLogger {

  public static final CrashLogger shared = new CrashLogger();

  public boolean isLoggable(int priority) {
    return Log.INFO <= priority || Log.isLoggable("FirebaseCrashlytics", priority);
  }

  public void debug(String msg) {
    if (isLoggable(Log.DEBUG)) {
      Log.d("FirebaseCrashlytics", msg, null);
    }
  }

  public void verbose(String msg) {
    if (isLoggable(Log.VERBOSE)) {
      Log.v("FirebaseCrashlytics", msg, null);
    }
  }

  public void warn(String msg, Exception e) {
    if (isLoggable(Log.WARN)) {
      Log.w("FirebaseCrashlytics", msg, e);
    }
  }
}
