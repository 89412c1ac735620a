/*
 * Waits 200 ms, then animates the given Animatable to 1 with the supplied spec, suspending until
 * that animation ends.
 */
package gartevo.sketchar.hub.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import kotlinx.coroutines.delay

internal suspend fun DelayedWavePulseCoroutine(
    wave2: Animatable<Float, AnimationVector1D>,
    animationSpec2: AnimationSpec<Float>
) {
    delay(200)
    wave2.animateTo(1f, animationSpec2)
}
