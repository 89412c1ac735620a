/*
 * Adapts a Boolean callback so each value it receives enables or disables the settings helper's
 * toggle state.
 */
package gartevo.sketchar.brush.compose

import gartevo.sketchar.brush.BrushViewModel

class BooleanSettingHandler(private val viewModel: BrushViewModel) : (Boolean) -> Unit {
    override fun invoke(booleanValue: Boolean) {
        viewModel.settingsHelper.toggleState().setEnabled(booleanValue)
    }
}
