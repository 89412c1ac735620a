/*
 * Callback that copies a laid-out node's measured width, in pixels, into the given mutable state.
 */
package gartevo.sketchar.learn.ui.lessoncard

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates

private class LayoutWidthUpdater(private val width: MutableState<Int>) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        width.value = coordinates.size.width
    }
}
