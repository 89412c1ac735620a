/*
 * Handles pointer input for a step: a press holds the shared pressed flag until release, and a tap
 * reports the step through StepPressHandler with the stored position.
 */
package gartevo.sketchar.growthplan.ui

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import gartevo.sketchar.base.UnitStepState

internal class StepPointerHandler(
    private val isPressed: MutableState<Boolean>,
    private val onStepClick: (Int, Int, Float) -> Unit,
    private val step: UnitStepState,
    private val position: MutableState<Float>
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // onPress runs at the start of each press; onTap runs only when the press ends in a
        // release without cancellation.
        detectTapGestures(
            onPress = { trackPress(isPressed) },
            onTap = StepPressHandler(onStepClick, step, position)
        )
    }
}
