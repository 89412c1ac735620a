/*
 * Loops a hint animation on the two shared Animatables: each cycle resets the stroke to hidden and
 * opaque, reveals it linearly over 2.5 s, holds 0.8 s, then fades out over 0.4 s, unless the user
 * has already drawn.
 */
package gartevo.sketchar.onboarding.v4.shared.signature

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import kotlinx.coroutines.delay

@Composable
internal fun SignatureAnimationEffect(
    progress: Animatable<Float, AnimationVector1D>,
    alpha: Animatable<Float, AnimationVector1D>,
    hasDrawn: State<Boolean>
) {
    LaunchedEffect(Unit) {
        // hasDrawn is checked only at launch, so it becoming true later does not stop a running
        // loop.
        if (hasDrawn.value) return@LaunchedEffect
        // Replays the hint stroke until the effect is cancelled
        while (true) {
            progress.snapTo(0f)
            alpha.snapTo(1f)
            progress.animateTo(
                targetValue = 1f,
                animationSpec = tween(2500, easing = LinearEasing)
            )
            delay(800L)
            alpha.animateTo(
                targetValue = 0f,
                animationSpec = tween(400, easing = LinearEasing)
            )
        }
    }
}
