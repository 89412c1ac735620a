/*
 * Keeps a step, modifier and click callback so that invoke, called from a composable context, can
 * compose UnitStep with them later.
 */
package gartevo.sketchar.growthplan.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import gartevo.sketchar.base.UnitStepState

private class StepComposable(
    private val step: UnitStepState,
    private val modifier: Modifier,
    private val onStepClick: (Int, Int, Float) -> Unit
) {
    @Composable
    fun invoke() {
        UnitStep(step, modifier, onStepClick)
    }
}
