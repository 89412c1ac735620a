/*
 * Gives each list entry a key. Headers are keyed by section, and items by data id plus position,
 * falling back to the index when the id is null; for example, a null id at index 3 gives "n_3_3".
 */
package gartevo.sketchar.navigation.content

import gartevo.sketchar.profile.notifications.NotificationsViewModel

/** Builds item keys for notification list entries. */
internal object NotificationKeyFactory : (Int, NotificationsViewModel.ListEntry) -> Any {
    override fun invoke(index: Int, item: NotificationsViewModel.ListEntry): Any =
        when (item) {
            is NotificationsViewModel.ListEntry.SectionHeader -> "section_${item.section}"
            is NotificationsViewModel.ListEntry.NotificationItem ->
                "n_${item.data.id ?: index}_$index"
        }
}
