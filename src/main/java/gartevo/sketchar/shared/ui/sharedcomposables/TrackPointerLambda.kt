/*
 * Drag callback that reports the pointer's vertical position on the track to setSize.
 */
package gartevo.sketchar.shared.ui.sharedcomposables

import androidx.compose.ui.input.pointer.PointerInputChange

class TrackPointerLambda(
    private val trackHeightPx: Float,
    private val setSize: (Float) -> Unit,
) : (PointerInputChange, Float) -> Unit {
    override fun invoke(change: PointerInputChange, dragAmount: Float) {
        // 1 at the top of the track, 0 at the bottom
        val str = 1f - change.position.y.coerceIn(0f, trackHeightPx) / trackHeightPx
        // Clamping keeps the value in 0..1: with a height of 200, y -30 gives 1 and y 250 gives 0.
        setSize(str)
    }
}
