/*
 * An immutable snapshot of the streak length and whether today counts as active.
 */
package gartevo.sketchar.shared.ui.sharedcomposables

data class StreakState(val streakDayCount: Int, val todayisActive: Boolean)
