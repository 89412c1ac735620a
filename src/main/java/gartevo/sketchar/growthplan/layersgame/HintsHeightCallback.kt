/*
 * Converts a measured size's height from pixels by dividing it by density, rounds the result, and
 * stores it in the shared hintsHeight state.
 */
package gartevo.sketchar.growthplan.layersgame

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.IntSize
import kotlin.math.roundToInt

internal class HintsHeightCallback(
    private val density: Float,
    private val hintsHeight: MutableState<Int>,
): (IntSize) -> Unit {
    override fun invoke(size: IntSize) {
        // For example, a height of 300 px at density 2.5 gives 120.
        hintsHeight.value = (size.height / density).roundToInt()
    }

}
