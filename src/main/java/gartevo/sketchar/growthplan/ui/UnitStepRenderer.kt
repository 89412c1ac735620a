package gartevo.sketchar.growthplan.ui

import androidx.compose.runtime.Composable
import gartevo.sketchar.base.UnitState
import gartevo.sketchar.base.UnitStepState

/**
 * Holds UnitPage's arguments so it can be composed later. code is passed through unchanged.
 */
private class UnitStepRenderer(
    private val unit: UnitState,
    private val getStepState: (UnitState, Int) -> UnitStepState,
    private val onStepClick: (Int, Int, Int, Float) -> Unit,
    private val code: Int
) {
    @Composable
    fun invoke() { UnitPage(unit, getStepState, onStepClick, code) }
}
