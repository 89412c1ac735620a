/*
 * Supplies the content for one navigation destination that renders NotificationsScreen with the
 * constructor's onNextClick and onAllowedNotification callbacks, passed by position in that order,
 * so swapping the constructor arguments would swap their roles.
 */
package gartevo.sketchar.onboarding.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import gartevo.sketchar.onboarding.ui.notifications.NotificationsScreen

internal class NotificationsComposable(
    private val onNextClick: () -> Unit,
    private val onAllowedNotification: () -> Unit
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        NotificationsScreen(onNextClick, onAllowedNotification)
    }
}
