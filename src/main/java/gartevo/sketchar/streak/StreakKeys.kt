/*
 * Hawk key names StreakHelper uses for the streak day count, the shown-after-drawing flag, and the
 * newest and previous drawing timestamps.
 */
package gartevo.sketchar.streak

object StreakKeys {
    private const val STREAK_DAY = "streak_day"
    private const val STREAK_SHOWED_AFTER_DRAWING = "streak_show_after_drawing"
    private const val STREAK_TIMESTAMP_NEW = "streak_timestamp_new"
    private const val STREAK_TIMESTAMP_LAST = "streak_timestamp_last"

    fun getStreakDayKey() = STREAK_DAY
    fun getShowedAfterDrawingKey() = STREAK_SHOWED_AFTER_DRAWING
    fun getTimestampNewKey() = STREAK_TIMESTAMP_NEW
    fun getTimestampLastKey() = STREAK_TIMESTAMP_LAST
}
