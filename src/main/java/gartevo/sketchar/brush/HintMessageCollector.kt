/*
 * Shows a hint once: on the first emission of 1 it waits two seconds, emits a vibration request,
 * then sets the hint panel state.
 */
package gartevo.sketchar.brush

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class HintMessageCollector(private val model: BrushViewModel) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        if (value == 1 && !model.messageShown) {
            // Set before the delay, so a second 1 arriving during the wait skips the branch.
            model.messageShown = true
            delay(2000)
            model.surfaceViewHelper.shouldVibrate.emit(true)
            // copy(true) changes only the first constructor property of the panel state.
            model.onTouchCanvasHelper.hintMessagePanelState.value = model.onTouchCanvasHelper.hintMessagePanelState.value.copy(true)
        }
    }
}
