/*
 * Layout callback that stores a node's root position, in rounded dp, into the shared x and y
 * IntRefs.
 */
package gartevo.sketchar.brush.compose.layers

import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInRoot
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

internal class LayerPositionMeasurer(
    private val xCoordinate: Ref.IntRef,
    private val density: Float,
    private val yCoordinate: Ref.IntRef,
) : Function1<LayoutCoordinates, Unit> {
    override fun invoke(coords: LayoutCoordinates) {
        // packedValue holds x's float bits in the high 32 bits and y's in the low 32.
        val pos = coords.positionInRoot().packedValue
        // The position is in px, so convert it to dp.
        xCoordinate.element = (Float.fromBits(pos.shr(32).toInt()) / density).roundToInt()
        // For example, 240.6 px at density 2 gives 120.3, rounded to 120 dp.
        yCoordinate.element = (Float.fromBits(pos.toInt()) / density).roundToInt()
    }
}
