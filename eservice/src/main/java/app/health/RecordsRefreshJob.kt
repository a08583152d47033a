/*
 * Loads the week's step counts through HealthConnectRecords and reports any Exception through the
 * fragment's error dialog after printing it.
 */
package app.health

import androidx.health.connect.client.HealthConnectClient
import app.ui.HealthWebFragment

class RecordsRefreshJob(private val client: HealthConnectClient, private val fragment: HealthWebFragment) {
    suspend fun run() {
        try {
            HealthConnectRecords.loadWeeklyRecords(client)// 抓資料
        } catch (e: Exception) {
            // Any read failure shows the error dialog.
            e.printStackTrace()
            // dailyRecords may then hold only the days read before the failure.
            fragment.showErrorDialog()
        }
    }
}
