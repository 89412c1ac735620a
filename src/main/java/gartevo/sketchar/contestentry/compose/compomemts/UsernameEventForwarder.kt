/*
 * Takes a username string and forwards it unchanged inside a UserClick event, in the same way as
 * TextEventForwarder.
 */
package gartevo.sketchar.contestentry.compose.compomemts

import gartevo.sketchar.contestentry.ContestEntryEvent

private class UsernameEventForwarder(
    private val onEvent: (ContestEntryEvent) -> Unit
) : (String) -> Unit {
    override fun invoke(username: String) {
        onEvent(ContestEntryEvent.UserClick(username))
    }
}
