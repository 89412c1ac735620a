package gartevo.sketchar.profile.ui

/**
 * Helper class to forward print event.
 */
internal class PrintEventForwarder(private val onUiEvent: (ProfileUiEvent) -> Unit) : () -> Unit {
    /**
     * Sends Print on every call and keeps no state, so repeated calls send repeated events.
     */
    override fun invoke() {
        onUiEvent(ProfileUiEvent.Print)
    }
}
