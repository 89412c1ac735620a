/*
 * Loops the given phase Animatable linearly from 0 to 1 over totalMs, restarting each time, for as
 * long as the calling coroutine runs.
 */
package gartevo.sketchar.onboarding.v4.beginner

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import kotlinx.coroutines.CoroutineScope

private class TracePhaseAnimation(
        private val phase: Animatable<Float, AnimationVector1D>,
        private val totalMs: Float,
    ) : suspend CoroutineScope.() -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            phase.snapTo(0f)
            // This loop has no exit; it ends only when the coroutine is cancelled, which makes the
            // suspended animateTo throw.
            while (true) {
                // totalMs is cut to whole milliseconds, so 2500.9 becomes a 2500 ms tween.
                phase.animateTo(
                    targetValue = 1f,
                    animationSpec = tween(
                        durationMillis = totalMs.toInt(),
                        delayMillis = 0,
                        easing = LinearEasing,
                    ),
                )
                // Snapping to 0 jumps straight back to the start instead of animating down, so
                // each cycle begins again at entry.
                phase.snapTo(0f)
            }
        }
    }
