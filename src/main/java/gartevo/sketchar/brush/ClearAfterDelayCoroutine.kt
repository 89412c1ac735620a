/*
 * Waits three seconds, then clears the view model's user notification so the shown notice goes
 * away.
 */
package gartevo.sketchar.brush

import kotlinx.coroutines.delay

private const val USER_NOTIFICATION_DISPLAY_MS = 3000L

internal class ClearAfterDelayCoroutine(private val viewModel: BrushViewModel) {
    suspend fun run() {
        delay(USER_NOTIFICATION_DISPLAY_MS)
        viewModel._userNotification.value = null
    }
}
