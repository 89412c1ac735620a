package gartevo.sketchar.learn.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInRoot

/**
 * Stores the header element's x position in the root minus its width.
 */
class HeaderXOffsetTracker(private val xOfElement: MutableState<Float>) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        // With x 250 and width 50, this stores 200; values below zero are kept.
        xOfElement.value = coordinates.positionInRoot().x - coordinates.size.width
    }
}
