/*
 * Adapts onEvent to a (userId, userName) callback that sends OnUserClicked carrying the name. When
 * the name is null, no event is sent.
 */
package gartevo.sketchar.collab.main.ui

import gartevo.sketchar.collab.main.CollabEvent

private class UserSelectAction(private val onEvent: (CollabEvent) -> Unit) : (Long?, String?) -> Unit {

    fun onUserSelected(userId: Long?, userName: String?) {
        userName?.let {
            onEvent(CollabEvent.OnUserClicked(it))
        }
    }

    override fun invoke(userId: Long?, userName: String?) = onUserSelected(userId, userName)
}
