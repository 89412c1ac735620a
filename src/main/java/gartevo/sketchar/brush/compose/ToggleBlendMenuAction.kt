/*
 * Callback that toggles the blend menu through the view model.
 */
package gartevo.sketchar.brush.compose

import gartevo.sketchar.brush.BrushViewModel

internal class ToggleBlendMenuAction(
    private val viewModel: BrushViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.toggleBlendMenu()
    }
}
