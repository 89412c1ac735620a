/*
 * On a tap, ignores the tap offset and reports the step's unit number, current task and the last
 * stored position to the callback.
 */
package gartevo.sketchar.growthplan.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import gartevo.sketchar.base.UnitStepState

internal class StepPressHandler(private val onStepClick: (Int, Int, Float) -> Unit, private val step: UnitStepState, private val position: MutableState<Float>) : Function1<Offset, Unit> {
    override fun invoke(p1: Offset) {
        onStepClick(step.unitNumber, step.taskCurrent, position.value)
    }
}
