/*
 * A function object that sets a shared drag accumulator to zero on every call, ignoring the
 * offset.
 */
package gartevo.sketchar.brush.compose.multiplayer

import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.geometry.Offset

private class ResetDragAccumulator(
    private val dragAccumulator: MutableFloatState
) : (Offset) -> Unit {
    override fun invoke(it: Offset) {
        dragAccumulator.floatValue = 0f
    }
}
