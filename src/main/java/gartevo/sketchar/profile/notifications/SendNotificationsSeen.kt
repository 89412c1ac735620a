package gartevo.sketchar.profile.notifications

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import gartevo.sketchar.base.Logger2

internal object SendNotificationsSeen {
  suspend fun NotificationsViewModel.sendSeen() {
    try {
      sketchARApiKotlin.sendNotificationsSeen()
    } catch (e: Exception) {
      Logger2.logWarning("NotificationsViewModel", "sendNotificationsSeen: ${e}")
    }
    // Send failures are only logged, so the notifications coroutine restarts on Main either way.
    withContext(Dispatchers.Main) {
      startNotificationsCoroutine()
    }
  }
}
