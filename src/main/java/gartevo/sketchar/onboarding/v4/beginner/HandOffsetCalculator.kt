/*
 * Turns the current animation phase into a pixel offset for a tutorial hand. The phase is scaled
 * to milliseconds and placed in an entry, trace or exit window, which gives a normalized point.
 * The view model maps that point into texture coordinates, and fixed dp amounts then shift it.
 */
package gartevo.sketchar.onboarding.v4.beginner

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp

private class HandOffsetCalculator(
        private val phase: Animatable<Float, AnimationVector1D>,
        private val totalMs: Float,
        private val entryMs: Float,
        private val rest: Pair<Float, Float>,
        private val path: List<Pair<Float, Float>>,
        private val traceMs: Float,
        private val exitMs: Float,
        private val vm: DrawingLessonViewModel,
    ) : (androidx.compose.ui.unit.Density) -> IntOffset {
        override fun invoke(density: androidx.compose.ui.unit.Density): IntOffset {
            // Phase is a fraction of the cycle: with totalMs 3000 and phase 0.5, t is 1500 ms.
            val t = phase.value * totalMs

            // Hand moves in from rest, traces the path, then returns to rest
            val norm: Pair<Float, Float> =
                if (t < entryMs) {
                    // path.first here and path.last below both need a non-empty path.
                    val p = t / entryMs
                    interpolatePoint(rest, path.first(), p)
                } else if (t < entryMs + traceMs) {
                    // With entryMs 500 and traceMs 2000, a t of 1500 gives p 0.5, which
                    // normArcPointAt resolves halfway along the path.
                    val p = (t - entryMs) / traceMs
                    normArcPointAt(path, p)
                } else if (t < entryMs + traceMs + exitMs) {
                    val p = (t - entryMs - traceMs) / exitMs
                    interpolatePoint(path.last(), rest, p)
                } else {
                    // Any time after the three windows holds the hand at rest, which happens when
                    // totalMs is longer than their sum.
                    rest
                }

            // If the view model cannot map the point, the hand is placed at IntOffset.Zero.
            val textureCenter = vm.toTexturePoint(norm.first, norm.second) ?: return IntOffset.Zero

            return with(density) {
                val localCenterX = textureCenter.first - 41.dp.toPx()
                val localCenterY = textureCenter.second - 2.dp.toPx()
                IntOffset(x = localCenterX.toInt(), y = localCenterY.toInt())
            }
        }
    }
