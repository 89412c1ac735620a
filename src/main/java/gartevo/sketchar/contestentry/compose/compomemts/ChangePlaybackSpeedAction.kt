/*
 * Adapts an event callback into a no-argument function that emits
 * ContestEntryEvent.ChangePlaybackSpeed on each call.
 */
package gartevo.sketchar.contestentry.compose.compomemts

import gartevo.sketchar.contestentry.ContestEntryEvent

private class ChangePlaybackSpeedAction(
    private val onEvent: (ContestEntryEvent) -> Unit
) : () -> Unit {
    override fun invoke() {
        onEvent(ContestEntryEvent.ChangePlaybackSpeed)
    }
}
