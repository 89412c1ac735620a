/*
 * Turns a tap on a notification list entry into navigation. invoke reads the entry's target type
 * and picks a user, contest entry or contest destination from the sender name or target id, then
 * hands it to launchNavigationEvent with the scope and callback. A later check on the
 * notification's own type can add a settings destination.
 */
package gartevo.sketchar.navigation.content

import kotlinx.coroutines.CoroutineScope
import gartevo.sketchar.navigation.NavAction
import gartevo.sketchar.profile.notifications.NotificationsViewModel

class NotificationClickAction(
    private val item: NotificationsViewModel.ListEntry,
    private val scope: CoroutineScope,
    private val onNavigationEvent: suspend (NavAction) -> Unit
) : () -> Unit {
    override fun invoke() {
        // The entry must be a NotificationItem; any other ListEntry makes this cast throw.
        val notification = (item as NotificationsViewModel.ListEntry.NotificationItem).data
        val notificationType: String? = notification.target_type
        if (notificationType != null) {
            when (notificationType) {
                "user" -> {
                    val str: String? = notification.sender_username
                    if (str != null) {
                        launchNavigationEvent(
                             scope,
                             onNavigationEvent,
                            NavAction.User2(str)
                        )
                    }
                }
                "contestEntry", "entry" -> {
                    val number: Long? = notification.target_id
                    if (number != null) {
                        launchNavigationEvent(
                             scope,
                             onNavigationEvent,
                            NavAction.ContestEntry(number.toLong())
                        )
                    }
                }
                "contest" -> {
                    // A missing id becomes -1, so one comparison covers null. Both -1 and 58
                    // return at once, which also skips the contestEntryDeleted check below, unlike
                    // the other branches.
                    val targetId = notification.target_id ?: -1L
                    if (targetId != -1L) {
                        if (targetId != 58L) {
                            launchNavigationEvent(
                                 scope,
                                 onNavigationEvent,
                                NavAction.Contest(targetId)
                            )
                        } else {
                            return
                        }
                    } else {
                        return
                    }
                }
            }
        }
        // The user and entry branches, unknown target types and a null target type all reach this
        // check. So a "user" notification whose type is contestEntryDeleted sends both User2 and
        // Settings(6).
        if (notification.type == "contestEntryDeleted") {
            launchNavigationEvent(
                 scope,
                 onNavigationEvent,
                NavAction.Settings(6)
            )
        }
    }
}
