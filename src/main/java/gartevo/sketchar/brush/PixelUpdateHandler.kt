package gartevo.sketchar.brush

/**
 * Передаёт цвет, полученный пипеткой, в [BrushViewModel.setPickerColorRgb].
 */
internal class PixelUpdateHandler(
    private val viewModel: BrushViewModel
) : (Int, Int, Int) -> Unit {
    /**
     * The three values are passed on in the same order, unchanged.
     */
    override fun invoke(p1: Int, p2: Int, p3: Int) {
        viewModel.setPickerColorRgb(p1, p2, p3)
    }
}
