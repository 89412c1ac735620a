/*
 * Drives the shared pencil offset read by PencilOffsetProvider, taking the line length from
 * LineSizeMeasureCallback's state.
 */
package gartevo.sketchar.growthplan.step2.task2.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State

// Moves the pencil down the line and back up for as long as the animation is visible
suspend fun PencilAnimationLoop(
    pencilAnimationVisibility: State<Boolean>,
    offset: Animatable<Float, AnimationVector1D>,
    lineSize: MutableIntState,
    density: Float
) {
    // Visibility is rechecked only after each full round trip finishes.
    while (pencilAnimationVisibility.value == true) {
        // Density 2 and a 1000 px line give a target of 880 px, reached in 2 s at constant speed.
        offset.animateTo(
            targetValue = lineSize.intValue - density * 60f,
            animationSpec = tween(
                durationMillis = 2000,
                easing = LinearEasing
            )
        )
        // The return goes to 60 dp above the top, using the default easing.
        offset.animateTo(
            targetValue = 0 - density * 60f,
            animationSpec = tween(
                durationMillis = 500
            )
        )
    }
}
