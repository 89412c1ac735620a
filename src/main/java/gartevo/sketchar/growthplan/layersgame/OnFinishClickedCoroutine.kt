/*
 * Shifts streak timestamps first, then emits true on the finish flow.
 */
package gartevo.sketchar.growthplan.layersgame

internal class OnFinishClickedCoroutine(private val viewModel: LayersGameViewModel) {
    suspend fun run() {
        viewModel.streakHelper.shiftTimestamps()
        viewModel.shouldFinish.emit(true)
    }
}
