/*
 * Endlessly advances index through frames: each frame is held for stepMs, or finishedMs if it is
 * the last, then previous keeps the frame being left, index moves on and fadeIn ramps from 0 to 1
 * over fadeMs. The loop has no exit condition, so it runs until its coroutine is cancelled.
 */
package gartevo.sketchar.pictureedit.style

import android.graphics.Bitmap
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.delay

internal suspend fun StepFramesAnimation(
    frames: List<Bitmap>,
    timing : FrameTiming,
    fadeIn : Animatable<Float, AnimationVector1D>,
    index: MutableIntState,
    previous: MutableIntState
) {
    // The last frame is held longer than the intermediate ones
    delay(
        timeMillis = if ( index.intValue == frames.lastIndex ) {
            timing.finishedMs
        } else {
            timing.stepMs
        }
    )

    while (true) {
        previous.intValue = index.intValue
        // Wraps around after the last frame: with 4 frames, index 3 becomes 0.
        index.intValue = (index.intValue + 1) % frames.size

        // Reset first so every new frame fades in from zero.
        fadeIn.snapTo(
            targetValue = 0f
        )

        fadeIn.animateTo(
            targetValue = 1f,
            animationSpec = tween(
                durationMillis = timing.fadeMs
            )
        )

        delay(
            timeMillis = if ( index.intValue == frames.lastIndex ) {
                timing.finishedMs
            } else {
                timing.stepMs
            }
        )
    }

}
