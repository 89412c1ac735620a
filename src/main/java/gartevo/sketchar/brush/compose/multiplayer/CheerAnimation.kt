/*
 * Drives a timed cheer on shared Compose state, and resets the phase and blink flags when the pose
 * is not CHEER.
 */
package gartevo.sketchar.brush.compose.multiplayer

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

private suspend fun CheerAnimation(idleAction: MutableState<PlayerPose>, cheerPhase: MutableState<Int>, cheerHappyBlink: MutableState<Boolean>) {
    if (idleAction.value != PlayerPose.CHEER) {
        cheerPhase.value = 0
        cheerHappyBlink.value = false
        return
    }
    // The blink runs on 250, off 200, on 900 and off 200 ms, which is 1550 ms before the phase
    // drops back to 0.
    cheerPhase.value = 1
    cheerHappyBlink.value = true
    delay(250)
    cheerHappyBlink.value = false
    delay(200)
    cheerHappyBlink.value = true
    delay(900)
    cheerHappyBlink.value = false
    delay(200)
    cheerPhase.value = 0
}
