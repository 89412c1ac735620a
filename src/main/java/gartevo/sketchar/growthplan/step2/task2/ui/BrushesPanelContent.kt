/*
 * Wraps Step2Task2Screen as an invokable object. The view model, panel state, screenBlock flag and
 * both click callbacks are fixed when the object is built. Each invoke passes them through
 * unchanged, so callers can hold the screen as a value.
 */
package gartevo.sketchar.growthplan.step2.task2.ui

import androidx.compose.runtime.Composable
import gartevo.sketchar.base.zip.BrushSet
import gartevo.sketchar.base.zip.BrushSettings
import gartevo.sketchar.brush.state.BrushesPanelState
import gartevo.sketchar.growthplan.step2.task2.Step2Task2ViewModel

internal class BrushesPanelContent(
    private val viewModel: Step2Task2ViewModel,
    private val brushesPanelState: BrushesPanelState,
    private val screenBlock: Boolean,
    private val onBrushClick: (BrushSettings) -> Unit,
    private val onCategoryClick: (BrushSet) -> Unit,
) {
    @Composable
    operator fun invoke() {
        Step2Task2Screen(
            viewModel = viewModel,
            brushesPanelState = brushesPanelState,
            screenBlock = screenBlock,
            onBrushClick = onBrushClick,
            onCategoryClick = onCategoryClick,
        )
    }
}
