/*
 * Suspending helper that hands a single navigation action to the supplied navigation handler.
 */
package gartevo.sketchar.navigation.content

import gartevo.sketchar.navigation.NavAction

internal suspend fun NavigateEventCoroutine(
    onNavigationEvent: suspend (NavAction) -> Unit,
    event: NavAction,
) {
    onNavigationEvent(event)
}
