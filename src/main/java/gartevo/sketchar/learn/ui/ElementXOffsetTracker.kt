package gartevo.sketchar.learn.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInRoot

/**
 * Stores the element's x position in the root minus its width.
 */
class ElementXOffsetTracker(private val xOfElement: MutableState<Float>) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        // Position 300 with width 100 stores 200; near the left edge it goes negative.
        xOfElement.value = coordinates.positionInRoot().x - coordinates.size.width
    }
}
