/*
 * Suspends 200 ms, then animates wave2 to 1 with the given spec. It returns once the animation
 * ends and throws if cancelled.
 */
package gartevo.sketchar.hub.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import kotlinx.coroutines.delay

private suspend fun ProjectsWaveAnimation(
    wave2: Animatable<Float, AnimationVector1D>,
    animationSpec: AnimationSpec<Float>,
) {
    delay(200)
    wave2.animateTo(1f, animationSpec = animationSpec)
}
