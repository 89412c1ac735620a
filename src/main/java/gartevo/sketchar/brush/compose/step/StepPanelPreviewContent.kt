package gartevo.sketchar.brush.compose.step

import androidx.compose.runtime.Composable
import gartevo.sketchar.brush.state.SchoolStepState

object StepPanelPreviewContent {
    @Composable
    fun render() {
        // Back, next and finish are shown and both callbacks are no-ops, so taps change nothing here.
        StepPanel(
            schoolStepState = SchoolStepState(
                prevStepAvailable = true,
                nextStepAvailable = true,
                finishButtonIsVisible = true,
            ),
            prevStep = {},
            nextStep = {},
        )
    }
}
