/*
 * Applies the color picker's current color when the picker closes, either to the project
 * background or to the brush, depending on what the picker was editing.
 */
package gartevo.sketchar.brush

import android.graphics.Color
import kotlinx.coroutines.flow.update
import gartevo.sketchar.brush.state.EditTarget

internal class CloseColorPickerAction(
    private val viewModel: BrushViewModel
) {
    suspend fun run() {
        // This is an identity check against CanvasBg; every other edit target goes to the brush
        // branch.
        if (viewModel.colorPickerState.value.type === EditTarget.CanvasBg) {
            viewModel.saveLoadProjectHelper.backGroundColor_.update {
                viewModel.colorPickerState.value.color
            }
            // The project is marked saved only on the background path, not after a brush color
            // change.
            viewModel.markProjectSaved()
        } else {
            // Alpha is always set to 255, so only the red, green and blue channels of the picked
            // color reach the brush.
            viewModel.colorPickerState.value.color
                .let { newColor ->
                    viewModel.brushesHelper.setColor(
                        255,
                        Color.red(newColor),
                        Color.green(newColor),
                        Color.blue(newColor),
                    )
                }
        }
    }
}
