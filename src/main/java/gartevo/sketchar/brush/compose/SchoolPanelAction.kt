/*
 * No-argument callback that hands the action to the school mode helper's handlePanelAction.
 */
package gartevo.sketchar.brush.compose

import gartevo.sketchar.brush.BrushViewModel

class SchoolPanelAction(private val viewModel: BrushViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.schoolModeHelper.handlePanelAction()
    }
}
