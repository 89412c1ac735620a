/*
 * Layout callback that reports the node's position in the root, not its size, as whole pixels to
 * onDestinationChanged.
 */
package gartevo.sketchar.purchase.ui.starspaywall

import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInRoot

internal class OnLayoutSizeChanged(
    private val onDestinationChanged: (Int, Int) -> Unit
) : (LayoutCoordinates) -> Unit {

    override fun invoke(layoutCoordinates: LayoutCoordinates) {
        val position = layoutCoordinates.positionInRoot()
        // toInt truncates toward zero, so 40.9f becomes 40.
        onDestinationChanged(
            position.x.toInt(),
            position.y.toInt(),
        )
    }
}
