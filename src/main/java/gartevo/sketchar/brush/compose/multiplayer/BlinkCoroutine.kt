/*
 * Waits a random 2.5 to 4.5 seconds, raises the blink flag for 150 ms, and repeats until
 * cancelled; it returns at once when sleeping.
 */
package gartevo.sketchar.brush.compose.multiplayer

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal suspend fun blinkCoroutine(
    isSleeping: Boolean,
    isBlinking: MutableState<Boolean>
) {
    if (isSleeping) return
    while (true) {
        delay((2500L..4500L).random())
        isBlinking.value = true
        delay(150)
        isBlinking.value = false
    }
}
