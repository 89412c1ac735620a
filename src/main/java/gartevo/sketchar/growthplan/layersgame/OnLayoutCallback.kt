/*
 * Layout callback that stores a node's vertical position in the root and its height into two
 * Compose states, each divided by density and rounded.
 */
package gartevo.sketchar.growthplan.layersgame

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInRoot
import kotlin.math.roundToInt

internal class OnLayoutCallback(
    private val density: Float,
    private val originRoot: MutableState<Int>,
    private val containerHeight: MutableState<Int>
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        // Example: a y of 300 px at density 2.5 becomes 120.
        originRoot.value = (coordinates.positionInRoot().y / density).roundToInt()
        containerHeight.value = (coordinates.size.height / density).roundToInt()
    }
}
