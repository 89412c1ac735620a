/*
 * Passes the checked flag and change callback straight to NotificationsRow, adding no state or
 * layout.
 */
package gartevo.sketchar.account.compose

import androidx.compose.runtime.Composable

@Composable
fun NotificationsToggleContent(
    notificationsChecked: Boolean,
    onNotificationsCheckedChange: (Boolean) -> Unit
) {
    // Notification toggle row
    NotificationsRow(notificationsChecked) { onNotificationsCheckedChange(it) }
}
