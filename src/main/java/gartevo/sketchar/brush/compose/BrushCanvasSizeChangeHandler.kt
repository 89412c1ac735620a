package gartevo.sketchar.brush.compose

import androidx.compose.ui.unit.o
import gartevo.sketchar.brush.BrushViewModel

private class BrushCanvasSizeChangeHandler(
    private val viewModel: BrushViewModel
) : Function3<Int, Int, o, Unit> {
    override fun invoke(
        width: Int,
        height: Int,
        size: o
    ) {
        // Packed value of the size.
        val totalHeight = size.a
        // size.a goes through as the third argument; width and height pass unchanged.
        viewModel.setInstrumentPanelCoords(width, height, totalHeight)
    }
}
