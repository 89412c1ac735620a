/*
 * Layout callback that stores an element's root x position minus its width into shared state. For
 * example, an x of 300 with a width of 120 stores 180.
 */
package gartevo.sketchar.projects.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInRoot

class TabOffsetTracker(private val xOfElement: MutableState<Float>) : (LayoutCoordinates) -> Unit {
    override operator fun invoke(
        coordinates: LayoutCoordinates
    ) {
        xOfElement.value = coordinates.positionInRoot().x - coordinates.size.width
    }
}
