package gartevo.sketchar.brush.compose

import androidx.compose.ui.unit.IntSize
import gartevo.sketchar.brush.BrushViewModel

private class BrushCanvasSizeChangeHandler(
    private val viewModel: BrushViewModel
) : Function3<Int, Int, IntSize, Unit> {
    override fun invoke(
        width: Int,
        height: Int,
        size: IntSize
    ) {
        // Packed value of the size.
        val totalHeight = size.packedValue
        // size.packedValue goes through as the third argument; width and height pass unchanged.
        viewModel.setInstrumentPanelCoords(width, height, totalHeight)
    }
}
