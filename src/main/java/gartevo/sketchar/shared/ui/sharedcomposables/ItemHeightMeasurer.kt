/*
 * Records a laid-out element's height in pixels into shared mutable state on each coordinates
 * callback, so readers of that state see the latest measured height.
 */
package gartevo.sketchar.shared.ui.sharedcomposables

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates

internal class ItemHeightMeasurer(
    private val itemHeight: MutableState<Float>,
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        itemHeight.value = coordinates.size.height.toFloat()
    }
}
