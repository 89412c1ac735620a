/*
 * Renders the sketch-section screen for a back-stack key and forwards each navigation action it
 * emits to the resolver.
 */
package gartevo.sketchar.navigation

import androidx.compose.runtime.Composable
import gartevo.sketchar.navigation.content.SketchNavContent

class BackStackEntryContent(
    private val key: Destination,
    private val navigationEventHandler: ContentResolver
) {
    @Composable
    operator fun invoke() {
        // Throws ClassCastException unless the key is a SketchSection destination.
        SketchNavContent(key as Destination.SketchSection, {
            navigationEventHandler.handleNavigationEvent(it)
        })
    }
}
