/*
 * Wraps a ProfileUiEvent callback as a no-argument action that sends ProfileUiEvent.Undo on each
 * call.
 */
package gartevo.sketchar.profile.ui.header

import gartevo.sketchar.profile.ui.ProfileUiEvent

internal class LoginClickHandler(private val onUiEvent: Function1<ProfileUiEvent, Unit>) :
    Function0<Unit> {
    override fun invoke() {
        this@LoginClickHandler.onUiEvent(ProfileUiEvent.Undo)
    }
}
