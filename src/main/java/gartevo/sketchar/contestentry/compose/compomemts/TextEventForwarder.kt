/*
 * Turns a tapped user name string into a UserClick event and passes that event on to the callback.
 */
package gartevo.sketchar.contestentry.compose.compomemts

import gartevo.sketchar.contestentry.ContestEntryEvent

private class TextEventForwarder(
    private val onEvent: (ContestEntryEvent) -> Unit
) : (String) -> Unit {
    override fun invoke(userName: String) {
        onEvent(ContestEntryEvent.UserClick(userName))
    }
}
