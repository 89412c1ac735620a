/*
 * Moves the picker to a stored pick: a selector position plus the colour whose alpha and
 * brightness are reapplied.
 */
package gartevo.sketchar.brush.compose.colorpalette

import androidx.compose.ui.graphics.Color
import com.github.skydoves.colorpicker.compose.ColorPickerController
import kotlin.math.max

private class ColorStateUpdater(
    private val controller: ColorPickerController
) : (Triple<Color, Float, Float>) -> Unit {

    override fun invoke(pick: Triple<Color, Float, Float>) {
        // The second and third Triple values are the x and y coordinates.
        controller.selectByCoordinate(pick.second, pick.third, false)
        controller.setAlpha(pick.first.alpha, false)
        // Colour channels are already floats in 0..1, so the maximum channel is used directly with
        // no division by 255.
        val brightness = max(
            max(pick.first.red, pick.first.green),
            pick.first.blue
        )
        controller.setBrightness(brightness, false)
    }
}
