/*
 * Keeps a contest entry key and a suspend navigation callback, so that Content can later render
 * EntryNavigationContent with both passed through unchanged.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.Composable
import gartevo.sketchar.navigation.Destination
import gartevo.sketchar.navigation.NavAction

/** Renders EntryNavigationContent for the given key. */
class NavKeyContentWrapper(
    private val navKey: Destination.ContestEntry,
    private val onNavigationEvent: suspend (NavAction) -> Unit,
) {
    @Composable
    fun Content() {
        EntryNavigationContent(navKey = navKey, onNavigationEvent = onNavigationEvent)
    }
}
