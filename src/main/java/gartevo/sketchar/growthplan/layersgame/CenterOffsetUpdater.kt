/*
 * Builds a layout callback that gives the layers game view model the middle point of a placed
 * element in dp. For example, a left edge at 300 px, a width of 120 px and density 2.0 give (300 +
 * 60) / 2 = 180 dp; the width is halved with integer division.
 */
package gartevo.sketchar.growthplan.layersgame

import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

// Reports the center of the placed element in root coordinates, converted to dp.
internal fun createListener(viewModel: LayersGameViewModel, density: Float): (LayoutCoordinates) -> Unit {
    return { coordinates ->
        val x =
            ((coordinates.positionInRoot().x + coordinates.size.width / 2) / density).roundToInt()

        val y =
            ((coordinates.positionInRoot().y + coordinates.size.height / 2) / density).roundToInt()
        viewModel.setLayersToolCoords(IntOffset(x, y))
    }
}
