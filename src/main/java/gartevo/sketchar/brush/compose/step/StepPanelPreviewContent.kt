package gartevo.sketchar.brush.compose.step

import androidx.compose.runtime.Composable
import gartevo.sketchar.brush.state.SchoolStepState

object StepPanelPreviewContent {
    @Composable
    fun render() {
        // All three flags are true and both callbacks are no-ops, so taps change nothing here.
        StepPanel(
            state = SchoolStepState(
                canUndo = true,
                canRedo = true,
                canSave = true,
            ),
            onUndo = {},
            onRedo = {},
        )
    }
}
