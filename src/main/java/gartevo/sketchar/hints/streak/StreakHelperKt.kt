/*
 * Hawk storage keys that StreakHelper uses for the streak count, the shown flag and the drawing
 * timestamps.
 */
@file:JvmName("StreakHelperKt")

package gartevo.sketchar.hints.streak

val STREAK_DAY = "streak_day"
val STREAK_SHOWED_AFTER_DRAWING = "streak_show_after_drawing"
val STREAK_TIMESTAMP_LAST = "streak_timestamp_last"
val STREAK_TIMESTAMP_NEW = "streak_timestamp_new"
