/*
 * Fills a lazy list with notification entries. It reads the list state and emits one item per
 * entry, keyed through NotificationKeyFactory and typed by whether the entry is a section header.
 * Row content comes from NotificationItemContent, which shares the scope, navigation callback and
 * click time array.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import gartevo.sketchar.navigation.NavAction
import gartevo.sketchar.profile.notifications.NotificationsViewModel.ListEntry

internal class NotificationsListLambda(
    private val items: State<List<ListEntry>>,
    private val scope: CoroutineScope,
    private val onNavigationEvent: suspend (NavAction) -> Unit,
    private val lastClick: LongArray,
) : (LazyListScope) -> Unit {
    override fun invoke(items2: LazyListScope) {
        // Read once so count, keys, types and row content all use the same list.
        val value = items.value
        val content = NotificationItemContent(value, scope, onNavigationEvent, lastClick)
        items2.items(
            count = value.size,
            key = { index -> NotificationKeyFactory(index, value[index]) },
            // Section headers and notification rows are the two kinds of rows.
            contentType = { index -> value[index] is ListEntry.SectionHeader },
            itemContent = { index -> content(this, index) }
        )
    }
}
