/*
 * Draws one row of a lazy notifications list by its index. A section-header entry draws its
 * section, and a notification entry draws the item with two click handlers. Both handlers share
 * the scope, the navigation callback and the same lastClick array. An entry of any other type
 * draws nothing.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import kotlinx.coroutines.CoroutineScope
import gartevo.sketchar.navigation.NavAction
import gartevo.sketchar.profile.notifications.NotificationsViewModel

class NotificationItemContent(
    private val items: List<NotificationsViewModel.ListEntry>,
    private val scope: CoroutineScope,
    private val onNavigationEvent: suspend (NavAction) -> Unit,
    private val lastClick: LongArray,
) {
    @Composable
    operator fun invoke(
        itemScope: LazyItemScope,
        itemIndex: Int
    ) {
        // itemIndex must lie within items, or the list lookup throws.
        val entry = this.items[itemIndex]

        if (entry is NotificationsViewModel.ListEntry.SectionHeader) {
            NotificationSectionHeader(entry.section)
        } else if (entry is NotificationsViewModel.ListEntry.NotificationItem) {
            NotificationItem(
                entry.data,
                ItemClickDebounce(entry, this.scope, this.onNavigationEvent, this.lastClick),
                DebouncedClickAction(this.scope, this.onNavigationEvent, this.lastClick)
            )
        }
    }
}
