/*
 * Waits 200 ms, then animates wave to 1 with the given spec; the caller resumes only once the
 * animation finishes.
 */
package gartevo.sketchar.growthplan.layersgame.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import kotlinx.coroutines.delay

private suspend fun SpotlightPulseAnimation(
    wave: Animatable<Float, AnimationVector1D>,
    animationSpec: AnimationSpec<Float>
) {
    delay(200)
    wave.animateTo(targetValue = 1f, animationSpec = animationSpec)
}
