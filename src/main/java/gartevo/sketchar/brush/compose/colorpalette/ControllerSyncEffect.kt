/*
 * Collects visibility values and, when a value is true, restores the picker's alpha and brightness
 * from the state's packed result colour. This lets the controller match the stored colour when the
 * panel shows.
 */
package gartevo.sketchar.brush.compose.colorpalette

import com.github.skydoves.colorpicker.compose.ColorPickerController
import kotlinx.coroutines.flow.FlowCollector
import gartevo.sketchar.brush.state.ColorPaletteState
import kotlin.math.max

internal class ControllerSyncCollector<T>(
    private val controller: ColorPickerController,
    private val state: ColorPaletteState
): FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Values are cast to Boolean, so anything else throws ClassCastException. False values do
        // nothing.
        if (value as Boolean) {
            val resColor = state.resultColor
            // Masking after shr removes sign extension: a top byte of 0xFF gives alpha 1.0.
            val alpha = (resColor shr 24 and 0x000000FF) / 255f
            controller.setAlpha(alpha, false)


            // brightness is taken as the largest of the RGB channels
            val brightness = max(
                max(
                    (resColor shr 16 and 0x000000FF),
                    (resColor shr 8 and 0x000000FF)
                ),
                (resColor and 0x000000FF)
            ) / 255f

            // Example: channels 0x40, 0x80, 0x20 give 128/255, about 0.50.
            controller.setBrightness(brightness, false)

        }
    }
}
