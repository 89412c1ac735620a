/*
 * Layout callback that stores the node's root-relative position in the shared starOffset state,
 * truncated to whole pixels, so (10.6, 3.2) becomes (10, 3).
 */
package gartevo.sketchar.purchase.ui.starspaywall

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.unit.IntOffset

internal class StarOffsetUpdater(
    private val starOffset: MutableState<IntOffset>
) : (LayoutCoordinates) -> Unit {

    override fun invoke(coords: LayoutCoordinates) {
        val offset = coords.positionInRoot()
        starOffset.value = IntOffset(offset.x.toInt(), offset.y.toInt())
    }
}
