/*
 * Opens the mouth and tilts the head up and back down with the eyes closed; any other pose resets
 * all three values.
 */
package gartevo.sketchar.brush.compose.multiplayer

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

private suspend fun YawnAnimation(idleAction: MutableState<PlayerPose>, yawnClosedEyes: MutableState<Boolean>, yawnMouth: MutableState<Float>, yawnTilt: MutableState<Float>) {
    if (idleAction.value != PlayerPose.YAWN) {
        yawnMouth.value = 0f
        yawnTilt.value = 0f
        yawnClosedEyes.value = false
        return
    }
    yawnClosedEyes.value = true
    yawnMouth.value = 0.3f
    yawnTilt.value = -0.02f
    delay(300)
    // The mouth is held fully open at 1 across both delays, 1200 ms in all.
    yawnMouth.value = 1f
    yawnTilt.value = -0.05f
    delay(800)
    delay(400)
    yawnMouth.value = 0.4f
    yawnTilt.value = -0.03f
    delay(300)
    // Mouth and tilt return to 0 before the eyes reopen, and the whole yawn lasts 2000 ms.
    yawnMouth.value = 0f
    yawnTilt.value = 0f
    delay(200)
    yawnClosedEyes.value = false
}
