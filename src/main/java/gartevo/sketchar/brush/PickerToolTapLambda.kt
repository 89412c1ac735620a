/*
 * On a picker tap, it records a "picker" tools event, dismisses the panels with false, and then
 * sets the color picker type to the brush target.
 */
package gartevo.sketchar.brush

import gartevo.sketchar.brush.state.EditTarget

internal class PickerToolTapLambda(private val viewModel: BrushViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.analyticsHelper.trackParamEvent("project_canvas_tools_tapped", "tools_type", "picker")
        viewModel.dismissPanels(false)
        viewModel.setColorPickerType(EditTarget.Brush)
    }
}
