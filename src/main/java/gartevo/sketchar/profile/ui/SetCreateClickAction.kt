/*
 * Turns a no-argument click into the onCreateSetCLick event sent to onEvent.
 */
package gartevo.sketchar.profile.ui

internal class SetCreateClickAction(
    private val onEvent: (ProfileUIEvent) -> Unit
) : () -> Unit {
    override fun invoke() {
        onEvent(ProfileUIEvent.onCreateSetCLick)
    }
}
