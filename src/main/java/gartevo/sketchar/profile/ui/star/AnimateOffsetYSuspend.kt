/*
 * Suspends while offsetY runs a 250 ms tween with FastOutLinearInEasing to targetY. The timing
 * matches the X helper, so both axes started together arrive at the same moment.
 */
package gartevo.sketchar.profile.ui.star

import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.tween

internal suspend fun AnimateOffsetYSuspend(
    offsetY: Animatable<Float, AnimationVector1D>,
    targetY: Float
) {
    offsetY.animateTo(
        targetValue = targetY, animationSpec = tween(
            durationMillis = 250, easing = FastOutLinearInEasing
        )
    )
}
