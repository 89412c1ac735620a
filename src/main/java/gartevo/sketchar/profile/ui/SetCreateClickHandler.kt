/*
 * Forwards each no-argument call to onEvent as the onCreateSetCLick event.
 */
package gartevo.sketchar.profile.ui

internal class SetCreateClickHandler(
    private val onEvent: (ProfileUIEvent) -> Unit
) : () -> Unit {
    override fun invoke() {
        onEvent(ProfileUIEvent.onCreateSetCLick)
    }
}
