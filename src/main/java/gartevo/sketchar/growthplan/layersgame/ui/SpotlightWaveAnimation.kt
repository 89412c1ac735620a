/*
 * Animates wave from its current value to 1 with the given spec, with no start delay, and suspends
 * the caller until it finishes.
 */
package gartevo.sketchar.growthplan.layersgame.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D

private suspend fun SpotlightWaveAnimation(
    wave: Animatable<Float, AnimationVector1D>,
    animationSpec: AnimationSpec<Float>
) {
    wave.animateTo(targetValue = 1f, animationSpec = animationSpec)
}
