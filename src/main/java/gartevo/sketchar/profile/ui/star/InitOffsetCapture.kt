/*
 * Does the same capture as the current-offset callback but writes into initOffset. Each invocation
 * overwrites the state with the root-relative top-left corner, truncated to whole pixels, so it
 * holds the latest position.
 */
package gartevo.sketchar.profile.ui.star

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.unit.IntOffset

internal class InitOffsetCapture(private val initOffset: MutableState<IntOffset>) :
    (LayoutCoordinates) -> Unit {

    override fun invoke(coordinates: LayoutCoordinates) {
        val point = coordinates.positionInRoot()
        initOffset.value = IntOffset(point.x.toInt(), point.y.toInt())
    }

}
