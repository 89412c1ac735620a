/*
 * Wraps an event callback as a no-argument function that sends ContestEntryEvent.ToggleVideoMode
 * when invoked.
 */
package gartevo.sketchar.contestentry.compose.compomemts

import gartevo.sketchar.contestentry.ContestEntryEvent

private class ToggleVideoModeAction(
    private val onEvent: (ContestEntryEvent) -> Unit
) : () -> Unit {
    override fun invoke() {
        onEvent(ContestEntryEvent.ToggleVideoMode)
    }
}
