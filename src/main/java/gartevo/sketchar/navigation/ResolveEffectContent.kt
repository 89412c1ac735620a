/*
 * Composes the profile screen for a destination and forwards its navigation requests to the
 * handler.
 */
package gartevo.sketchar.navigation

import androidx.compose.runtime.Composable
import gartevo.sketchar.navigation.content.ProfileNavigationContent

internal class ResolveEffectContent(
    private val key: Destination,
    private val handler: NavigationEventHandler,
) {
    @Composable
    operator fun invoke() {
        // key must be Destination.Profile; any other destination fails this cast.
        ProfileNavigationContent(key as Destination.Profile, onNavigateTo = ProfileNavigationForwarder(handler = handler))
    }
}
