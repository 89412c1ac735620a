/*
 * Eases the entry offset from 1 to 0 over 500 ms. After that, each loop pass runs one full circle
 * in 3 s, eases back out, and waits 1.5 s.
 */
package gartevo.sketchar.onboarding.v4.beginner

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import kotlinx.coroutines.delay

suspend fun TutorialHandOverlayAnimation(circleProgress: Animatable<Float, AnimationVector1D>, entryOffset: Animatable<Float, AnimationVector1D>) {
    circleProgress.snapTo(0f)
    entryOffset.snapTo(1f)
    entryOffset.animateTo(0f, tween(500))

    while (true) {
        circleProgress.animateTo(1f, tween(3000))
        entryOffset.animateTo(1f, tween(500))
        delay(1500L)
        // Each animateTo suspends until it finishes, so progress resets only once the offset is
        // back at 1. The loop ends only when its coroutine is cancelled.
        circleProgress.snapTo(0f)
        entryOffset.snapTo(1f)
        entryOffset.animateTo(0f, tween(500))
    }
}
