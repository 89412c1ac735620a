/*
 * Draws the selection marker at the controller's selected point: a filled disc in the selected
 * colour, a white ring and a thin black outline.
 */
package gartevo.sketchar.brush.compose.colorpalette

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import com.github.skydoves.colorpicker.compose.ColorPickerController

private class ColorIndicatorDrawer(
    private val controller: ColorPickerController
) : (DrawScope) -> Unit {

    override fun invoke(scope: DrawScope) {
        val position = controller.selectedPoint.value
        val selectedColor = controller.selectedColor.value

        // The filled disc has a 50px radius.
        scope.drawCircle(color = selectedColor, radius = 50f, center = Offset(position.x, position.y))
        // The stroke is centred on the radius, so a 10px stroke at 45 covers 40 to 50 and stays
        // inside the disc's edge.
        scope.drawCircle(
            color = Color.White,
            radius = 45f,
            center = Offset(position.x, position.y),
            style = Stroke(width = 10f)
        )
        // The 1px black outline sits on the 50px edge so the marker stays visible against light
        // colours.
        scope.drawCircle(
            color = Color.Black,
            radius = 50f,
            center = Offset(position.x, position.y),
            style = Stroke(width = 1f)
        )
    }
}
