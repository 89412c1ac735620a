/*
 * Renders the navigation content for a OneCollab back-stack key and forwards each action it emits
 * to the resolver.
 */
package gartevo.sketchar.navigation

import androidx.compose.runtime.Composable
import gartevo.sketchar.navigation.content.NavigationContent

class KeyedDestinationContent(
    private val key: Destination,
    private val navigationEventHandler: ContentResolver
) {
    @Composable
    operator fun invoke() {
        // The key cast below throws ClassCastException unless the key is a OneCollab destination.
        NavigationContent({
            navigationEventHandler.handleNavigationEvent(it)
        }, key as Destination.OneCollab)
    }
}
