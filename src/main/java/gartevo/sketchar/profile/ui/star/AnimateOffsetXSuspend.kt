/*
 * Suspends the caller while offsetX runs a 250 ms tween with FastOutLinearInEasing to targetX.
 * Starting another animateTo on the same Animatable cancels this one.
 */
package gartevo.sketchar.profile.ui.star

import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.tween

internal suspend fun AnimateOffsetXSuspend(
    offsetX: Animatable<Float, AnimationVector1D>,
    targetX: Float
) {
    offsetX.animateTo(
        targetValue = targetX, animationSpec = tween(
            durationMillis = 250, easing = FastOutLinearInEasing
        )
    )
}
