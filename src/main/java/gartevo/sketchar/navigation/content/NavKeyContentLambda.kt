/*
 * Composable that draws the profile destination by passing its navigation key and navigation
 * handler straight to ProfileNavigationContent, adding no state of its own.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.Composable
import gartevo.sketchar.navigation.Destination
import gartevo.sketchar.navigation.NavAction

@Composable
internal fun NavKeyContentLambda(
    navKey: Destination.Profile2,
    onNavigationEvent: suspend (NavAction) -> Unit,
) {
    ProfileNavigationContent(
        navKey = navKey,
        onNavigationEvent = onNavigationEvent,
    )
}
