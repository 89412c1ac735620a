/*
 * Binds a fixed id to the event callback, so each no-argument call sends FollowUser with that same
 * id.
 */
package gartevo.sketchar.profile.ui.header

import gartevo.sketchar.profile.ui.ProfileUiEvent

private class SendFollowUserEvent(
    private val onUiEvent: (ProfileUiEvent) -> Unit,
    private val id: Long
) : Function0<Unit> {

    override operator fun invoke() {
        onUiEvent(ProfileUiEvent.FollowUser(id))
    }
}
