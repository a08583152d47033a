package app.crashlog;

import android.util.Log;

public final class CrashLogger {

  public static final CrashLogger shared = new CrashLogger();

  public boolean isLoggable(int priority) {
    // Priority 4 and above always passes; lower priorities pass only when the FirebaseCrashlytics
    // tag is loggable at that level.
    return 4 <= priority || Log.isLoggable("FirebaseCrashlytics", priority);
  }

  public void debug(String str) {
    if (isLoggable(3)) {
      Log.d("FirebaseCrashlytics", str, null);
    }
  }

  public void verbose(String str) {
    if (isLoggable(2)) {
      Log.v("FirebaseCrashlytics", str, null);
    }
  }

  public void warn(String str, Exception e) {
    if (isLoggable(5)) {
      Log.w("FirebaseCrashlytics", str, e);
    }
  }
}
