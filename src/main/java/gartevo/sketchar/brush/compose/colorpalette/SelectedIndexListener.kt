/*
 * Forwards the tapped palette index to the view model, and does nothing when the view model is
 * null.
 */
package gartevo.sketchar.brush.compose.colorpalette

import gartevo.sketchar.brush.BrushViewModel

private class SelectedIndexListener(
    private val viewModel: BrushViewModel?
) : (Int) -> Unit {

    override fun invoke(index: Int) {
        viewModel?.selectPaletteColor(index)
    }
}
