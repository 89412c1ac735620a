/*
 * Computes how long to wait before a relative-time label next needs refreshing. The step is one
 * second, or the next minute, hour or day boundary, depending on how old the timestamp is.
 */
package gartevo.sketchar.onecollab.ui

object RelativeTimeUtils {

    private const val MINUTE = 60_000L
    private const val HOUR = 3_600_000L
    private const val DAY = 86_400_000L

    // Delay until the next step of the current unit, plus one second.
    @JvmStatic
    fun getRelativeTimeUpdateInterval(
        timestampMs: Long,
        nowMs: Long,
    ): Long {
        val age = nowMs - timestampMs

        return when {
            // A timestamp in the future gives a negative age, which also lands here.
            age < MINUTE -> 1_000L // live updates

            // Example: an age of 90,000 ms gives nextMinute 120,000, so the wait is 120,000 −
            // 90,000 + 1,000 = 31,000 ms.
            age < DAY -> {
                val nextMinute = MINUTE * (age / MINUTE + 1)
                nextMinute - age + 1000
            }

            age < 7 * DAY -> {
                val nextHour = HOUR * (age / HOUR + 1)
                nextHour - age + 1000
            }

            else -> {
                val nextDay = DAY * (age / DAY + 1)
                nextDay - age + 1000
            }
        }.coerceAtLeast(1_000L)
    }
}
