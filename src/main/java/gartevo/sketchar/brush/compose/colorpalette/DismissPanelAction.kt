/*
 * Dismisses panels but keeps the brushes panel open; this does nothing when the view model is
 * null.
 */
package gartevo.sketchar.brush.compose.colorpalette

import gartevo.sketchar.brush.BrushViewModel

private class DismissPanelAction(
    private val viewModel: BrushViewModel?
) : () -> Unit {

    override fun invoke() {
        viewModel?.dismissPanels(keepBrushesPanel = true)
    }
}
