package gartevo.sketchar.collab.ui.collabs

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/**
 * Coroutine that toggles cursor visibility every 500 ms while [shouldBlinkCursor] is true.
 *
 * @param shouldBlinkCursor State controlling whether blinking is active
 * @param isCursorVisible State holding the visibility toggle
 */
internal suspend fun CursorBlinkCoroutine(
    shouldBlinkCursor: MutableState<Boolean>,
    isCursorVisible: MutableState<Boolean>,
) {
    // The flag is checked before each delay. If it turns false during a delay, one more toggle
    // still happens and can leave the cursor hidden. delay is cancellable, so cancelling the
    // caller ends the loop.
    while (shouldBlinkCursor.value) {
        delay(timeMillis = 500L)
        isCursorVisible.value = !isCursorVisible.value
    }
}
