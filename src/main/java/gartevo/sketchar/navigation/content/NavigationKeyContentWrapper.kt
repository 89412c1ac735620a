/*
 * Keeps a collab key and a suspend navigation callback, so that Content can later render
 * NavigationContent with both passed through unchanged, in that argument order.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.Composable
import gartevo.sketchar.navigation.Destination
import gartevo.sketchar.navigation.NavAction

/** Renders NavigationContent for the given key. */
class NavigationKeyContentWrapper(
    private val onNavigationEvent: suspend (NavAction) -> Unit,
    private val navigationKey: Destination.OneCollab,
) {
    @Composable
    fun Content() {
        NavigationContent(onNavigationEvent = onNavigationEvent, navigationKey = navigationKey)
    }
}
