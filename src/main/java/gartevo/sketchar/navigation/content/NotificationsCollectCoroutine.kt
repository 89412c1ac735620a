/*
 * Coroutine body that collects the notifications view model's error stream until that flow ends or
 * the scope is cancelled, passing each error to a NoInternetAlertCollector bound to the activity.
 */
package gartevo.sketchar.navigation.content

import kotlinx.coroutines.CoroutineScope
import gartevo.sketchar.application.BaseBaseActivity
import gartevo.sketchar.profile.notifications.NotificationsViewModel

private class NotificationsCollectCoroutine(
    private val viewModel: NotificationsViewModel,
    private val activity: BaseBaseActivity,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.errors.collect(NoInternetAlertCollector(activity))
    }
}
