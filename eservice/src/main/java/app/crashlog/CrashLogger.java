package app.crashlog;

import android.util.Log;

public final class CrashLogger {

  public static final CrashLogger shared = new CrashLogger();

  public boolean isLoggable(int priority) {
    // Priority 4 and above always passes; lower priorities pass only when the FirebaseCrashlytics
    // tag is loggable at that level.
    return 4 <= priority || Log.isLoggable("FirebaseCrashlytics", priority);
  }

  public void debug(String msg) {
    if (isLoggable(3)) {
      Log.d("FirebaseCrashlytics", msg, null);
    }
  }

  public void verbose(String msg) {
    if (isLoggable(2)) {
      Log.v("FirebaseCrashlytics", msg, null);
    }
  }

  public void warn(String msg, Exception e) {
    if (isLoggable(5)) {
      Log.w("FirebaseCrashlytics", msg, e);
    }
  }
}
