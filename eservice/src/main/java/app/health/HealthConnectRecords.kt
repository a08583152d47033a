package app.health

import app.data.CountEntry
import androidx.health.connect.client.HealthConnectClient
import androidx.health.connect.client.request.ReadRecordsRequest
import androidx.health.connect.client.records.StepsRecord
import androidx.health.connect.client.permission.HealthPermission
import androidx.health.connect.client.time.TimeRangeFilter
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime

object HealthConnectRecords {
    // Permission set
    val permissions: Set<String> = setOf(
        HealthPermission.getReadPermission(StepsRecord::class)
    )
    private val zone = ZoneId.of("Asia/Taipei") // 目標時區

    // Weekely data
    val dailyRecords = mutableListOf<CountEntry>()

    suspend fun loadWeeklyRecords(client: HealthConnectClient) {
        // init output list
        dailyRecords.clear()
        val today = LocalDate.now(zone)

        // i = 0 is today, so entries run newest first, from today back to six days ago.
        for (i in 0 until 7) {
            val day = today.minusDays(i.toLong())
            // startTime and endTime (in Asia/Taipei)
            val start: Instant = ZonedDateTime.of(day, LocalTime.MIDNIGHT, zone).toInstant()
            // The window ends at the next midnight, so each day's final second is counted.
            // Taipei is UTC+8, so a day spans 16:00:00 UTC to 16:00:00 UTC the next day.
            val end: Instant = ZonedDateTime.of(day.plusDays(1), LocalTime.MIDNIGHT, zone).toInstant()
            val recordType = StepsRecord::class
            require(start.isBefore(end)) { "end time needs be after start time" }
            val timeRange = TimeRangeFilter.between(start, end)

            val response = client.readRecords(ReadRecordsRequest(recordType, timeRange))
            val stepsInWindow: Long = response.records.sumOf { it.count }
            // Keyed by the day's Taipei midnight in epoch seconds; the Long total is truncated to
            // Int.
            dailyRecords.add(CountEntry(day.atStartOfDay(zone).toEpochSecond(),stepsInWindow.toInt()))
        }
    }

}
