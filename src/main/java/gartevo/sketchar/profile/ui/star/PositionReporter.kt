/*
 * Reports where the measured element sits in the root layout, cutting each coordinate toward zero
 * to whole pixels before handing floats to the callback, so (10.7, -3.6) arrives as (10f, -3f).
 */
package gartevo.sketchar.profile.ui.star

import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.unit.IntOffset

internal class PositionReporter(private val onPositionUpdated: (x: Float, y: Float) -> Unit) :
    (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        val position = coordinates.positionInRoot()
        // Truncated to whole pixels before reporting
        val intPosition = IntOffset(position.x.toInt(), position.y.toInt())
        onPositionUpdated(intPosition.x.toFloat(), intPosition.y.toFloat())
    }
}
