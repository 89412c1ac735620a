/*
 * Holds a streak's day count and whether today is marked active.
 */
package gartevo.sketchar.growthplan.ui

data class StreakState(
    val streakDayCount: Int,
    val todayisActive: Boolean,
)
