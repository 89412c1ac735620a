/*
 * Wraps a tapped tab index in a PageSelected event for the profile's UI event callback.
 */
package gartevo.sketchar.profile.ui

class TabIndexClickHandler(
    private val onUiEvent: (ProfileUiEvent) -> Unit
): (Int) -> Unit {

    override fun invoke(index: Int) {
        onUiEvent(ProfileUiEvent.PageSelected(index))
    }
}
