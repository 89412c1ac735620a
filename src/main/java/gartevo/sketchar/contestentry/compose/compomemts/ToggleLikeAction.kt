/*
 * Adapts an event callback into a no-argument function that emits ContestEntryEvent.ToggleLike.
 */
package gartevo.sketchar.contestentry.compose.compomemts

import gartevo.sketchar.contestentry.ContestEntryEvent

private class ToggleLikeAction(
    private val onEvent: (ContestEntryEvent) -> Unit
) : () -> Unit {
    override fun invoke() {
        onEvent(ContestEntryEvent.ToggleLike)
    }
}
