/*
 * Sends ViewEffect.Exit on brushEventFlow, suspending until emit returns.
 */
package gartevo.sketchar.brush

internal suspend fun BrushViewModel.alertEmitJob() {
    brushEventFlow.emit(ViewEffect.Exit)
}
