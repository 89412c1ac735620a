package gartevo.sketchar.brush.compose.instruments

import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.unit.IntSize
import kotlin.math.roundToInt

/**
 * Reports the panel's size and its position in the root, both in dp.
 */
private fun PanelCoordinatesReporter(
    density: Float,
    setInstrumentPanelCoordinates: (widthDp: Int, heightDp: Int, positionDp: IntSize) -> Unit,
): (LayoutCoordinates) -> Unit = { coords ->
    val positionPx = coords.positionInRoot()
    val xDp = (positionPx.x / density).toInt()
    val yDp = (positionPx.y / density).toInt()
    setInstrumentPanelCoordinates(
        (coords.size.width / density).roundToInt(),
        (coords.size.height / density).roundToInt(),
        IntSize(xDp, yDp),
    )
}
