/*
 * Debounces taps on one notification list entry, running its NotificationClickAction only when
 * enough time has passed since the last accepted tap. The time of that tap is kept in a
 * caller-supplied array.
 */
package gartevo.sketchar.navigation.content

import kotlinx.coroutines.CoroutineScope
import gartevo.sketchar.navigation.NavAction
import gartevo.sketchar.profile.notifications.NotificationsViewModel

internal class ItemClickDebounce(private val item: NotificationsViewModel.ListEntry, private val coroutineScope: CoroutineScope, private val onNavigationEvent: suspend (NavAction) -> Unit, private val lastClick: LongArray) : () -> Unit {
    override fun invoke() {
        val currentTimeMillis = System.currentTimeMillis()
        // ignore clicks that come within 600 ms of the previous one
        if (currentTimeMillis - lastClick[0] >= 600) {
            // Writing into the shared array lets anyone holding the same array see the new time.
            lastClick[0] = currentTimeMillis
            NotificationClickAction(item, coroutineScope, onNavigationEvent,)()
        }
    }
}
