/*
 * On each layout callback, stores a tab's x position into shared float state. For example, a tab
 * at x 300 with width 120 stores 180.
 */
package gartevo.sketchar.collab.ui.collabs

import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInParent

private class TabOffsetListener(private val xOfElement: MutableFloatState) : Function1<LayoutCoordinates, Unit> {
    override fun invoke(it: LayoutCoordinates) {
        // x of the element's offset minus its width
        xOfElement.floatValue = it.positionInParent().x - it.size.width
    }
}
