package gartevo.sketchar.collab.ui.rooms

import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInParent

/**
 * Callback updating the tab x-offset from its layout coordinates.
 *
 * @param xOfElement mutable holder for the tab x-offset.
 */
private class TabXOffsetUpdater(
    private val xOfElement: MutableFloatState,
) : (LayoutCoordinates) -> Unit {
    override fun invoke(it: LayoutCoordinates) {
        // The tab's own width is subtracted from the x value, e.g. x 300 with width 120 stores
        // 180.
        xOfElement.floatValue = it.positionInParent().x - it.size.width
    }
}
