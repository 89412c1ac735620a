/*
 * Handles the notifications onboarding button as a plain () -> Unit click callback. If posting
 * notifications is already granted, or the device is below Android 13, it reports notifications as
 * allowed and continues. Otherwise it asks the system through the supplied launcher.
 */
package gartevo.sketchar.onboarding.ui.notifications

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.core.content.ContextCompat

internal class NotificationPermissionAction(
  private val context: Context,
  private val onAllowedNotification: () -> Unit,
  private val onContinueClick: () -> Unit,
  private val launcher: ManagedActivityResultLauncher<String, Boolean>,
) : Function0<Unit> {
  override fun invoke(): Unit {
    context.let { context ->
      val hasPermission = ContextCompat.checkSelfPermission(
          context,
          Manifest.permission.POST_NOTIFICATIONS
      ) == PackageManager.PERMISSION_GRANTED

      // In both direct paths, onAllowedNotification runs before onContinueClick.
      if (hasPermission) {
        onAllowedNotification()
        onContinueClick()
      } else {
        // Below Android 13 (TIRAMISU) this code shows no runtime prompt for POST_NOTIFICATIONS, so
        // it treats notifications as allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
          // The result arrives through the launcher's own callback, so this branch calls neither
          // onAllowedNotification nor onContinueClick.
          launcher.launch(Manifest.permission.POST_NOTIFICATIONS)
        } else {
          onAllowedNotification()
          onContinueClick()
        }
      }
    }
  }
}
