/*
 * Forwards a Delete event to the supplied UI event callback, touching no menu state.
 */
package gartevo.sketchar.profile.ui.header

import gartevo.sketchar.profile.ui.ProfileUiEvent

internal class ProfileMenuGlobalAction(private val onUiEvent: (ProfileUiEvent) -> Unit) : () -> Unit {
    override fun invoke() {
        onUiEvent(ProfileUiEvent.Delete)
    }
}
