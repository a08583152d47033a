package ui

import androidx.health.connect.client.HealthConnectClient
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.health.RecordsRefreshJob
import app.ui.HealthWebFragment
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Reads the last seven days of steps from Health Connect and hands them to the health page.
 * Runs on the main thread (the read itself suspends off it) and is cancelled when the page's view goes.
 */
class StepsUpdateBlock(private val fragment: HealthWebFragment) {
    fun launch(): Job = MainScope().launch {
        val job = coroutineContext[Job]!!
        fragment.viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) job.cancel()
        })
        // Without a Health Connect provider the client cannot be made: same error dialog as a failed read.
        val client = try {
            fragment.lazyDelegate.value as HealthConnectClient
        } catch (e: IllegalStateException) {
            fragment.showErrorDialog()
            return@launch
        }
        RecordsRefreshJob(client, fragment).run()
        fragment.dispatchJsonToUi()
    }
}
