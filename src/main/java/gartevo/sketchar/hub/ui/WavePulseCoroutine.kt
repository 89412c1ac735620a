/*
 * Animates the given Animatable to 1 with the supplied spec, suspending until the animation
 * finishes or is cancelled.
 */
package gartevo.sketchar.hub.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D

internal suspend fun WavePulseCoroutine(
    wave: Animatable<Float, AnimationVector1D>,
    animationSpec: AnimationSpec<Float>
) {
    wave.animateTo(targetValue = 1f, animationSpec = animationSpec)
}
