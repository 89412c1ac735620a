/*
 * Boolean callback that disregards its argument and toggles the school mode helper on every call.
 */
package gartevo.sketchar.brush.compose

import gartevo.sketchar.brush.BrushViewModel

internal class BrushBooleanToggleAction(private val viewModel: BrushViewModel) : ((Boolean) -> Unit) {
    override fun invoke(value: Boolean) {
        viewModel.schoolModeHelper.toggle()
    }
}
