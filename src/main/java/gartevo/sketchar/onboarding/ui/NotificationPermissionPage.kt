package gartevo.sketchar.onboarding.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import gartevo.sketchar.onboarding.v4.shared.NotificationsPage
import kotlin.jvm.functions.Function4

/**
 * Holds two separate callbacks and never calls one from the other. Whatever NotificationsPage
 * invokes is all that runs, so allowing does not advance the flow by itself.
 */
internal class NotificationPermissionPage(
    private val onNextClick: () -> Unit,
    private val onAllowedNotification: () -> Unit
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    override fun invoke(
        `$this$composableAnim`: AnimatedContentScope,
        it: NavBackStackEntry,
        composer: Composer,
        changed: Int
    ) {
        NotificationsPage(
            onNextClick = onNextClick,
            onAllowedNotification = onAllowedNotification,
            composer,
            0
        )
    }
}
