/*
 * Lets the school-mode colour sampling in ColorPickerCollector deliver its colour as a plain
 * three-int function.
 */
package gartevo.sketchar.brush

/**
 * Передаёт цвет, полученный пипеткой, в [BrushViewModel.setPickerColorRgb].
 */
internal class PixelUpdateHandler(
    private val viewModel: BrushViewModel
) : (Int, Int, Int) -> Unit {
    override fun invoke(red: Int, green: Int, blue: Int) {
        viewModel.setPickerColorRgb(red, green, blue)
    }
}
