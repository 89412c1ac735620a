package gartevo.sketchar.profile.ui

/**
 * Helper class to forward copy event.
 */
internal class CopyEventForwarder(private val onUiEvent: (ProfileUiEvent) -> Unit) : () -> Unit {
    /**
     * Sends Copy on every call and keeps no state, so repeated calls send repeated events.
     */
    override fun invoke() {
        onUiEvent(ProfileUiEvent.Copy)
    }
}
