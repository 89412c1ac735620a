/*
 * On every layout, stores the tab's x in root coordinates minus its width; a tab at x 300 with
 * width 120 stores 180.
 */
package gartevo.sketchar.collab.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInRoot

class TabXPositionUpdater(
    private val xOfElement: MutableState<Float>,
) : (LayoutCoordinates) -> Unit {
    override fun invoke(it: LayoutCoordinates) {
        xOfElement.value = it.positionInRoot().x - it.size.width
    }
}
