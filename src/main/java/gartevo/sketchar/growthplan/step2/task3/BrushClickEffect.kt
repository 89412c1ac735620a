/*
 * Shifts streak timestamps, then emits congratulate and finish signals, in order.
 */
package gartevo.sketchar.growthplan.step2.task3

internal suspend fun Step2Task3ViewModel.brushClickEffect() {
    streakHelper.shiftTimestamps()
    shouldCongrats.emit(true)
    shouldFinish.emit(true)
}
