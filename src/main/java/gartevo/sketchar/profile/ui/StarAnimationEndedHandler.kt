/*
 * Adapts an index callback so each call forwards a StarAnimationEnded event carrying that index to
 * onEvent.
 */
package gartevo.sketchar.profile.ui

internal class StarAnimationEndedHandler(
    private val onEvent: (ProfileUIEvent) -> Unit
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        onStarAnimationEnded(index)
    }

    private fun onStarAnimationEnded(index: Int) {
        onEvent(ProfileUIEvent.StarAnimationEnded(index))
    }
}
