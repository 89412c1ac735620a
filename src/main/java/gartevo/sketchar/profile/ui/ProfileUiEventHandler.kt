/*
 * Adapts a no-argument callback into a Dismiss event on the profile's UI event callback.
 */
package gartevo.sketchar.profile.ui

class ProfileUiEventHandler(
    private val onUiEvent: (ProfileUiEvent) -> Unit
): () -> Unit {

    override fun invoke() {
        onUiEvent(ProfileUiEvent.Dismiss)
    }
}
