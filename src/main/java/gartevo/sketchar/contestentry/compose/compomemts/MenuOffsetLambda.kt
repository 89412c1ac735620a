/*
 * Size callback that stores the measured width times density into shared state, truncated toward
 * zero; for example, 100 × 2.5 gives 250.
 */
package gartevo.sketchar.contestentry.compose.compomemts

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.IntSize

private class MenuOffsetLambda (
    private val menuWidth: MutableState<Int>,
    private val density: Float
): (IntSize) -> Unit {
    override fun invoke(size: IntSize) {
        menuWidth.value = (size.width * density).toInt()
    }
}
