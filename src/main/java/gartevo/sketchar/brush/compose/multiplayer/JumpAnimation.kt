/*
 * Steps a shared vertical offset through shrinking bounces with happy eyes on, and does nothing
 * unless the pose is JUMP.
 */
package gartevo.sketchar.brush.compose.multiplayer

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

private suspend fun JumpAnimation(idleAction: MutableState<PlayerPose>, jumpHappyEyes: MutableState<Boolean>, jumpY: MutableState<Float>) {
    if (idleAction.value != PlayerPose.JUMP) return
    jumpHappyEyes.value = true
    delay(250)
    // Offsets change sign as they shrink, from 0.22 down to 0.03, and the last one is 0, so the
    // resting position comes back.
    jumpY.value = -0.22f
    delay(160)
    jumpY.value = 0.04f
    delay(120)
    jumpY.value = -0.06f
    delay(100)
    jumpY.value = 0f
    delay(80)
    jumpY.value = -0.1f
    delay(120)
    jumpY.value = 0.02f
    delay(90)
    jumpY.value = -0.03f
    delay(70)
    jumpY.value = 0f
    delay(200)
    jumpHappyEyes.value = false
}
