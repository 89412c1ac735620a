/*
 * Pushes every emitted ArSettingsState to the surface helper, setting the grid flag first and then
 * dark mode, with no check for unchanged values between emissions.
 */
package gartevo.sketchar.brush

import kotlinx.coroutines.flow.FlowCollector
import gartevo.sketchar.draw.state.ArSettingsState

/** Applies grid/dark-mode draw-state updates to the surface. */
internal class DrawStateCollector(
    private val viewModel: BrushViewModel,
) : FlowCollector<ArSettingsState> {

    override suspend fun emit(value: ArSettingsState) {
        viewModel.surfaceViewHelper.setGridOn(value.grid)
        viewModel.surfaceViewHelper.setDarkMode(value.darkMode)
    }
}
