/*
 * Confirms the palette through the view model, then sets the picker type from the captured state,
 * in that order; nothing runs when the view model is null.
 */
package gartevo.sketchar.brush.compose.colorpalette

import gartevo.sketchar.brush.BrushViewModel
import gartevo.sketchar.brush.state.ColorPaletteState

private class ApplyStateAction(
    private val viewModel: BrushViewModel?,
    private val state: ColorPaletteState
) : () -> Unit {

    override fun invoke() {
        viewModel?.confirmColorPalette()
        viewModel?.setColorPickerType(state.type)
    }
}
