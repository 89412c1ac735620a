/*
 * Cycles through random idle poses while the character is neither sleeping nor drawing. Each pose
 * stays on for a fixed or random time, and then the state returns to NORMAL.
 */
package gartevo.sketchar.brush.compose.multiplayer

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/** Randomized idle actions. */
internal suspend fun IdleActionLoop(
    isSleeping: Boolean,
    isDrawing: Boolean,
    idleAction: MutableState<PlayerPose>,
) {
    // When sleeping or drawing, the pose is reset once and the loop never starts.
    if (isSleeping || isDrawing) {
        idleAction.value = PlayerPose.NORMAL
        return
    }
    // Runs until the calling coroutine is cancelled.
    while (true) {
        delay((4000L..8000L).random())

        // Repeated entries weight the draw, so each look pose is three times as likely as JUMP.
        val action = listOf(
            PlayerPose.LOOK_LEFT, PlayerPose.LOOK_LEFT, PlayerPose.LOOK_LEFT,
            PlayerPose.LOOK_RIGHT, PlayerPose.LOOK_RIGHT, PlayerPose.LOOK_RIGHT,
            PlayerPose.LOOK_UP, PlayerPose.LOOK_UP,
            PlayerPose.JUMP, PlayerPose.SHAKE,
            PlayerPose.SPIN_PENCIL,
            PlayerPose.YAWN,
            PlayerPose.CHEER,
        ).random()

        idleAction.value = action
        // Poses without a fixed time are held for 1.5 to 2.5 s.
        val duration: Long = when (action) {
            PlayerPose.JUMP -> 1400
            PlayerPose.SHAKE -> 500
            PlayerPose.SPIN_PENCIL -> 1800
            PlayerPose.YAWN -> 2500
            PlayerPose.CHEER -> 2000
            else -> (1500L..2500L).random()
        }
        delay(duration)

        idleAction.value = PlayerPose.NORMAL
    }
}
