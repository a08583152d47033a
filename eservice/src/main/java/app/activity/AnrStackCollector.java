package app.activity;

import app.checks.ArgChecks;
import app.report.ActivParamsBuilder;

import android.app.ActivityManager;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONArray;

/**
 * Captures the main-thread stack while this process is listed by the system
 * as not responding, and reports each distinct stack once.
 */
public abstract class AnrStackCollector {
    /**
     * Read once when the class loads; only error entries carrying this uid are treated as this
     * app's.
     */
    public static final int appUid = android.os.Process.myUid();

    public static final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();

    /** Last reported stack, used to skip duplicates. */
    public static String lastMainStack = "";

    public static final AnrCheck anrCheck = AnrCheck.INSTANCE;

    /** Reads the current set of system ANR errors and reports unique stacks. */
    public static final void reportAnrStack(final ActivityManager manager) {
        // When execution is disabled for this class, nothing is read or reported.
        if (app.safety.SafeExecution.isDisabled(AnrStackCollector.class)) {
            return;
        }

        try {
            final List<ActivityManager.ProcessErrorStateInfo> errorList =
                    manager.getProcessesInErrorState();
            // The platform returns null rather than an empty list when no process is in an error
            // state.
            if (errorList == null) {
                return;
            }
            for (final ActivityManager.ProcessErrorStateInfo errorInfo : errorList) {
                // Crashed entries and other apps' entries are ignored; only this app's
                // not-responding entries lead to a capture.
                if (errorInfo.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING &&
                        errorInfo.uid == appUid) {
                    // The stack is read now, from the main looper's thread, not from the thread
                    // calling this method.
                    final Thread mainThread = Looper.getMainLooper().getThread();
                    final StackTraceElement[] stackTraceElements = mainThread.getStackTrace();
                    final JSONArray stackJSONArray = new JSONArray();
                    for (final StackTraceElement element : stackTraceElements) {
                        stackJSONArray.put(element.toString());
                    }

                    final String stackStr = stackJSONArray.toString();
                    // Only a stack that differs from the last reported one is sent.
                    if (!ArgChecks.areEqual(stackStr, lastMainStack) && V7.d.g(mainThread)) {
                        // Updated only once both checks pass, so a stack that is skipped is
                        // compared again next time.
                        lastMainStack = stackStr;

                        ActivParamsBuilder.build(
                                errorInfo.shortMsg,
                                stackStr).save();
                    }
                }
            }
        } catch (final Throwable t) {
            // Any failure, including an Error, goes to the shared handler instead of reaching the
            // caller.
            app.safety.SafeExecution.handleThrowable(t, AnrStackCollector.class);
        }
    }
}
