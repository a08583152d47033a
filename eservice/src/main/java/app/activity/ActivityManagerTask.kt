/*
 * Unless SafeExecution marks it disabled, fetches the ActivityManager from the registry's
 * application context and hands it to AnrReporter.reportAnrStack.
 */
package app.activity

import android.app.ActivityManager
import android.content.Context.ACTIVITY_SERVICE
import app.graph.Registry
import app.safety.SafeExecution

object ActivityManagerTask : Runnable {
    override fun run() {
        if (SafeExecution.isDisabled(this)) {
            return
        }
        try {
            val activityManager =
                Registry.applicationContext().getSystemService(ACTIVITY_SERVICE) as ActivityManager
            AnrReporter.reportAnrStack(activityManager)
        } catch (e: Exception) {
        } catch (throwable: Throwable) {
            // Exceptions are dropped silently above, so only other Throwables, such as Errors,
            // reach this handler.
            SafeExecution.handleThrowable(throwable, this)
        }
    }
}
