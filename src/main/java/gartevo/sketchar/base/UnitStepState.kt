/*
 * One step of a unit: only type and taskCount are required, and the rest default, e.g. state
 * ACTIVE and taskCurrent 0.
 */
package gartevo.sketchar.base

import androidx.compose.ui.graphics.Color

data class UnitStepState(val type: StepType,
                         val taskCount:Int, val color: Color = Color.White,
                         val unitNumber: Int = 1, val taskCurrent:Int = 0, val state: StepState = StepState.ACTIVE, val popupMessage: StartMode = StartMode.START,val stepNumber:Int = 0)
