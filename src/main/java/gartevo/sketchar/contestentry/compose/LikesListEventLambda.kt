/*
 * Wraps onEvent as a no-argument callback that always sends HideLikesList.
 */
package gartevo.sketchar.contestentry.compose

import gartevo.sketchar.contestentry.ContestEntryEvent

internal class LikesListEventLambda(
    private val onEvent: (ContestEntryEvent) -> Unit
) : () -> Unit {
    override fun invoke() {
        onEvent(ContestEntryEvent.HideLikesList)
    }
}
