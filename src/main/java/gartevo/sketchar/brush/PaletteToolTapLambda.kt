/*
 * On a palette tap, it records a "palette" tools event, dismisses the panels with false, and then
 * opens the color palette for the brush target.
 */
package gartevo.sketchar.brush

import gartevo.sketchar.brush.state.EditTarget

internal class PaletteToolTapLambda(private val viewModel: BrushViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.analyticsHelper.trackParamEvent("project_canvas_tools_tapped", "tools_type", "palette")
        viewModel.dismissPanels(false)
        viewModel.openColorPalette(EditTarget.Brush)
    }
}
