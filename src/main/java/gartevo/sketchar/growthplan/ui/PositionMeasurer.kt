/*
 * Writes the y offset of a laid-out element, relative to the root, into a shared float state on
 * each call.
 */
package gartevo.sketchar.growthplan.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInRoot

internal class PositionMeasurer(private val position: MutableState<Float>) : Function1<LayoutCoordinates, Unit> {
    override fun invoke(coordinates: LayoutCoordinates) {
        position.value = coordinates.positionInRoot().y
    }
}
