package app.health

import androidx.recyclerview.widget.F_2
import app.healthclient.HealthClient
import app.ui.HealthWebFragment

class RecordsRefreshJob(private val client: HealthClient, private val activity: F_2) {
    suspend fun run() {
        try {
            val granted = HealthConnectRecords.permissions

            HealthConnectRecords.loadWeeklyRecords(client)// 抓資料
        } catch (e: Exception) {
            // Any read failure shows the error dialog; activity.b must be a HealthWebFragment, or
            // the cast throws here.
            e.printStackTrace()
            (activity.b as HealthWebFragment).showErrorDialog()
        }
    }
}
