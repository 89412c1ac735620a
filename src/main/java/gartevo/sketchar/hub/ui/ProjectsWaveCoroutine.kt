/*
 * Animates one float Animatable to 1 with the given spec, suspending until the animation finishes
 * or is interrupted.
 */
package gartevo.sketchar.hub.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D

private suspend fun ProjectsWaveCoroutine(wave1: Animatable<Float, AnimationVector1D>, animationSpec: AnimationSpec<Float>) {
    wave1.animateTo(1f, animationSpec = animationSpec)
}
