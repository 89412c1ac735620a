/*
 * Reports an element's position relative to the layout root, in whole pixels, to the given
 * callback.
 */
package gartevo.sketchar.profile.ui.star

import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInRoot

class SizeReporter(private val onDestinationUpdated: (x: Int, y: Int) -> Unit) :
    (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        // toInt truncates toward zero, so 12.7 becomes 12.
        onDestinationUpdated(
            coordinates.positionInRoot().x.toInt(),
            coordinates.positionInRoot().y.toInt()
        )
    }
}
