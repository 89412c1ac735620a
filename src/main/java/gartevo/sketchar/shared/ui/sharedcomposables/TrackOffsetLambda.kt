/*
 * Turns an offset's y, clamped to the track, into 1 - y/trackHeightPx for setSize: with a height
 * of 200, y 50 gives 0.75.
 */
package gartevo.sketchar.shared.ui.sharedcomposables

import androidx.compose.ui.geometry.Offset

class TrackOffsetLambda(
    private val trackHeightPx: Float,
    private val setSize: (Float) -> Unit,
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        val str = 1f - offset.y.coerceIn(0f, trackHeightPx) / trackHeightPx
        setSize(str)
    }
}
