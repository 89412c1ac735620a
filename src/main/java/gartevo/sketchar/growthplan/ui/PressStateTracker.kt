/*
 * Keeps the shared pressed flag true until the press ends; the finally block resets it even if the
 * gesture is cancelled.
 */
package gartevo.sketchar.growthplan.ui

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.runtime.MutableState

internal suspend fun PressGestureScope.trackPress(isPressed: MutableState<Boolean>) {
    isPressed.value = true
    try {
        tryAwaitRelease()
    } finally {
        isPressed.value = false
    }
}
