/*
 * Callback that passes its Boolean, on each call, to setSecondaryEnabled on the toggle group
 * reached through the view model's settings helper.
 */
package gartevo.sketchar.brush.compose

import gartevo.sketchar.brush.BrushViewModel

private class ViewModelToggleA(
    private val viewModel: BrushViewModel
) : (Boolean) -> Unit {
    override fun invoke(isEnabled: Boolean) {
        viewModel.getSettingsHelper().getToggleGroup().setSecondaryEnabled(isEnabled)
    }
}
