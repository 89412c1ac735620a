package gartevo.sketchar.brush.compose

import gartevo.sketchar.brush.BrushViewModel

private class BrushSizeChangeHandler(
    private val viewModel: BrushViewModel
) : Function1<Int, Unit> {
    override fun invoke(value: Int) {
        // The Int reaches selectPaletteNumber unchanged, with no range check here.
        viewModel.selectPaletteNumber(value)
    }
}
