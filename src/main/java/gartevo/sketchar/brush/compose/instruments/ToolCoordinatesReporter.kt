/*
 * Builds a layout callback that finds the element's midpoint in root coordinates, divides it by
 * density and passes the result to the given consumer.
 */
package gartevo.sketchar.brush.compose.instruments

import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.unit.IntOffset

// Reports the center of the tool, divided by the density.
private fun ToolCoordinatesReporter(
    density: Float,
    getToolCoordinates: (coords: IntOffset) -> Unit
): (LayoutCoordinates) -> Unit {
    return { coordinates ->
        val offset = coordinates.positionInRoot().packedValue
        // The packed offset holds x as float bits in its high 32 bits and y in its low 32 bits.
        val offsetX = Float.fromBits((offset shr 32).toInt())
        val offsetY = Float.fromBits((offset and 0xffffffffL).toInt())
        val half = 0.5
        // Example: width 100, offsetX 40, density 2 gives (50 + 40) / 2 = 45; toInt truncates any
        // fraction.
        val position = IntOffset(
            x = ((coordinates.size.width * half + offsetX) / density).toInt(),
            y = ((coordinates.size.height * half + offsetY) / density).toInt()
        )
        getToolCoordinates(position)
    }
}
