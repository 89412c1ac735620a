/*
 * Turns a no-argument click into the onCreateArtworkClick event for onEvent.
 */
package gartevo.sketchar.profile.ui

internal class ArtworkClickHandler(
    private val onEvent: (ProfileUIEvent) -> Unit
) : () -> Unit {
    override fun invoke() {
        onEvent(ProfileUIEvent.onCreateArtworkClick)
    }
}
