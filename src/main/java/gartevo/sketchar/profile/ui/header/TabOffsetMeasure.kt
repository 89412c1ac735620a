package gartevo.sketchar.profile.ui.header

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInParent

private class TabOffsetMeasure(
    private val xOfElement: MutableState<Float>,
) : (LayoutCoordinates) -> Unit {
    /**
     * Overwrites xOfElement on every call; e.g. x 300 and width 120 store 180f.
     */
    override fun invoke(coordinates: LayoutCoordinates) {
        // Scroll target for the tab: its x position minus its own width
        xOfElement.value = coordinates.positionInParent().x -
            coordinates.size.width
    }
}
