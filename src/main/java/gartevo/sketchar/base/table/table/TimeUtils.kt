package gartevo.sketchar.base.table.table

import java.time.Instant
import java.time.OffsetDateTime

/**
 * The server's ISO-8601 times ("2022-11-21T05:00:57.258Z", with or without the fraction, or with an
 * offset) as epoch values. A null or unreadable time gives 0.
 */
object TimeUtils {
    /** Milliseconds since the epoch. */
    @JvmStatic
    fun toEpochMillis(time: String?): Long {
        if (time.isNullOrBlank()) return 0L
        return runCatching { Instant.parse(time).toEpochMilli() }
            .recoverCatching { OffsetDateTime.parse(time).toInstant().toEpochMilli() }
            .getOrDefault(0L)
    }

    /** Whole seconds since the epoch, the unit the local database keeps. */
    @JvmStatic
    fun parseDate(time: String?): Long = toEpochMillis(time) / 1000

    @JvmStatic
    fun toTimestamp(time: String?): Long = parseDate(time)

    @JvmStatic
    fun parseTimestamp(time: String?): Long = parseDate(time)
}

/** A local "yyyy-MM-dd HH:mm:ss" time, as the projects table keeps it, in milliseconds since the epoch; null or unreadable gives 0. */
fun String?.toMillis(): Long = gartevo.sketchar.database.table.table.ProjectsTable.getTimestamp(this) * 1000
