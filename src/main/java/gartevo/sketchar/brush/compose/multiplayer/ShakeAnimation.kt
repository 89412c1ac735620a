/*
 * Wobbles a shared phase between +0.04 and -0.04 for SHAKE, and zeroes it for any other pose.
 */
package gartevo.sketchar.brush.compose.multiplayer

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

private suspend fun ShakeAnimation(idleAction: MutableState<PlayerPose>, shakePhase: MutableState<Float>) {
    if (idleAction.value != PlayerPose.SHAKE) {
        shakePhase.value = 0f
        return
    }
    // Eight 55 ms steps make four full swings, about 440 ms in all.
    repeat(8) { step ->
        shakePhase.value = if (step % 2 == 0) 0.04f else -0.04f
        delay(55)
    }
    shakePhase.value = 0f
}
