/*
 * Reports notifications as seen to the server, then restarts the view model's notifications
 * coroutine on the main thread.
 */
package gartevo.sketchar.profile.notifications

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import gartevo.sketchar.base.TimberLogger

internal object SendNotificationsSeen {
  suspend fun NotificationsViewModel.sendSeen() {
    try {
      sketchARApiKotlin.sendNotificationsSeen()
    } catch (e: Exception) {
      TimberLogger.logWarning("NotificationsViewModel", "sendNotificationsSeen: ${e}")
    }
    // This runs even after a failed server call, because the exception is only logged.
    withContext(Dispatchers.Main) {
      startNotificationsCoroutine()
    }
  }
}
