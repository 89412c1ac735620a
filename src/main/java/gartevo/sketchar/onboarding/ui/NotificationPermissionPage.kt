/*
 * Page content that shows NotificationsPage with two callbacks passed through unchanged. The
 * caller supplies separate handlers for moving on and for the allowed-notification case, and the
 * scope and entry are ignored.
 */
package gartevo.sketchar.onboarding.ui

import androidx.compose.runtime.Composable
import androidx.compose.animation.AnimatedContentScope
import androidx.navigation.NavBackStackEntry
import gartevo.sketchar.onboarding.v4.shared.NotificationsPage

internal class NotificationPermissionPage(
    private val onNextClick: () -> Unit,
    private val onAllowedNotification: () -> Unit
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, it: NavBackStackEntry) {
        NotificationsPage(
            onNextClick = onNextClick,
            onAllowedNotification = onAllowedNotification)
    }
}
