/*
 * Wraps an event callback as a no-argument function that sends ContestEntryEvent.LoadMoreLikes
 * when invoked.
 */
package gartevo.sketchar.contestentry.compose.compomemts

import gartevo.sketchar.contestentry.ContestEntryEvent

private class LoadMoreLikesAction(
    private val onEvent: (ContestEntryEvent) -> Unit
) : () -> Unit {
    override fun invoke() {
        onEvent(ContestEntryEvent.LoadMoreLikes)
    }
}
