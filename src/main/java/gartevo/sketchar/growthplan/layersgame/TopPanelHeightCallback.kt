/*
 * Records where a laid-out element's bottom edge sits, measured from the root's top, by dividing
 * by density and storing the result in topPanelBottom.
 */
package gartevo.sketchar.growthplan.layersgame

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInRoot
import kotlin.math.roundToInt

internal class TopPanelHeightCallback(
    private val density: Float,
    private val topPanelBottom: MutableState<Int>,
): (LayoutCoordinates) -> Unit {
    override fun invoke(coords: LayoutCoordinates) {
        // Adds the root-relative top to the height to get the bottom edge. For example, y 48 px
        // plus a 152 px height at density 2 gives 100.
        topPanelBottom.value =
            ((coords.positionInRoot().y + coords.size.height) / density).roundToInt()
    }
}
