/*
 * Stores the element's top-left corner, in root coordinates, into currentOffset each time it is
 * invoked with layout coordinates. Each axis is truncated toward zero, e.g. 40.9 becomes 40, and
 * readers of the state recompose on change.
 */
package gartevo.sketchar.profile.ui.star

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.unit.IntOffset

internal class CurrentOffsetCapture(private val currentOffset: MutableState<IntOffset>) :
    (LayoutCoordinates) -> Unit {

    override fun invoke(coordinates: LayoutCoordinates) {
        val point = coordinates.positionInRoot()
        currentOffset.value = IntOffset(point.x.toInt(), point.y.toInt())
    }

}
