/*
 * Requests a vibration by emitting true on shouldVibrate.
 */
package gartevo.sketchar.growthplan.step2.task3

internal suspend fun Step2Task3ViewModel.brushClickFinishEffect() {
    shouldVibrate.emit(true)
}
