/*
 * Signals congrats, and extends the streak if touch is active and it is not already extended. It
 * then waits half a second before requesting close.
 */
package gartevo.sketchar.brush

import kotlinx.coroutines.delay

class NextStepAction(private val viewModel: LessonBrushViewModel) {

    suspend fun run() {
        viewModel.congrats.emit(true)
        if (viewModel.mTouchCanvasHelper.isTouchActive() && !viewModel.isStreakExtended()) {
            viewModel.markStreakExtended()
            viewModel.streakHelper.shiftTimestamps()
        }
        delay(500)
        viewModel.shouldClose.emit(true)
    }

}
