/*
 * Handles each eyedropper state. While the picker is visible, it samples the colour under its
 * offset from one of three sources. It then passes the visibility to the touch helper, whether the
 * picker is visible or not.
 */
package gartevo.sketchar.brush

import kotlinx.coroutines.flow.FlowCollector
import gartevo.sketchar.brush.compose.colorpicker.ColorPickerState

/**
 * Обрабатывает состояние пипетки: пока она видна, берёт цвет под точкой нужным помощником,
 * затем передаёт видимость пипетки помощнику касаний.
 */
internal class ColorPickerCollector(
    private val viewModel: BrushViewModel
) : FlowCollector<ColorPickerState> {
    override suspend fun emit(value: ColorPickerState) {
        if (value.isVisible) {
            val (width, height) = viewModel.surfaceViewHelper.getCanvasSize()
            // The canvas size is needed for the school-mode hit test, which decides where the
            // colour is sampled.
            val isSchoolMode = viewModel.schoolModeHelper.isPointInside(width, value.offsetX, value.offsetY, height)

            if (isSchoolMode) {
                // Inside the school-mode area, the colour comes back through PixelUpdateHandler,
                // which sets the picker's RGB.
                viewModel.schoolModeHelper.pickColor(
                    value.offsetX, value.offsetY, width, height,
                    handler = PixelUpdateHandler(viewModel)
                )
            } else {
                // Outside that area, a loaded project is sampled from the layer, and otherwise the
                // whole canvas is sampled.
                if (viewModel.saveLoadProjectHelper.isProjectLoaded()) {
                    viewModel.surfaceViewHelper.pickColorFromLayer(value.offsetX, value.offsetY)
                } else {
                    viewModel.surfaceViewHelper.pickColorFromCanvas(value.offsetX, value.offsetY)
                }
            }
        }

        // This also runs for hidden states, so the touch helper learns when the picker closes.
        viewModel.onTouchCanvasHelper.setPickerVisible(value.isVisible)
    }
}
