/*
 * Holds an optional delegate of the same type in sessionRef and forwards logger and session
 * queries to it, answering with fallbackLogger or false while it is null. The constructor
 * registers a callback with the provider. deferOpenSession logs, then hands a DeferredOpenSession
 * to the same provider's whenAvailable, so the open-session work waits on that provider.
 */
package app.crashlog;

import app.dispatch.DeferredOpenSession;

import app.invoice.lottery.ActionCallback;

import app.deferred.DeferredProvider;

import android.util.Log;

import app.core.UploadTask;

import java.util.concurrent.atomic.AtomicReference;

public final class DeferredNativeSessions {

  public static final CrashLogger fallbackLogger = new CrashLogger();

  public final AtomicReference<DeferredNativeSessions> sessionRef = new AtomicReference<>(null);

  public final DeferredProvider eventSource;

  public DeferredNativeSessions(DeferredProvider eventSource) {
    this.eventSource = eventSource;
    this.eventSource.whenAvailable(new ActionCallback(this, 8));
  }

  public CrashLogger loggerFor(String str) {
    DeferredNativeSessions nativeSessions = sessionRef.get();
    return nativeSessions == null ? fallbackLogger : nativeSessions.loggerFor(str);
  }

  public boolean hasSession() {
    DeferredNativeSessions nativeSessions = sessionRef.get();
    return nativeSessions != null && nativeSessions.hasSession();
  }

  public boolean hasNativeSession(String str) {
    DeferredNativeSessions nativeSessions = sessionRef.get();
    return nativeSessions != null && nativeSessions.hasNativeSession(str);
  }

  public void deferOpenSession(String sessionId,
                               long timestamp,
                               UploadTask uploadTask) {
    String message = "Deferring native open session: " + sessionId;
    // Checks only the tag setting at verbose priority, without the info-or-higher shortcut that
    // CrashLogger.isLoggable applies.
    if (Log.isLoggable("FirebaseCrashlytics", 2)) {
      Log.v("FirebaseCrashlytics", message, null);
    }

    // The three arguments are packaged into one deferred action for the provider.
    DeferredOpenSession openSession =
        new DeferredOpenSession(sessionId, timestamp, uploadTask);
    eventSource.whenAvailable(openSession);
  }
}
