/*
 * Composable that renders one date section of the notifications list as its section header alone.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.Composable
import gartevo.sketchar.profile.notifications.NotificationsViewModel

@Composable
internal fun NotificationSectionContent(
    section: NotificationsViewModel.DateSection,
) {
    NotificationSectionHeader(
        section = section,
    )
}
