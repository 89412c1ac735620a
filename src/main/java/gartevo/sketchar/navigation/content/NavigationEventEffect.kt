/*
 * Sends NavAction.Dismiss to the given navigation handler and suspends until it returns.
 */
package gartevo.sketchar.navigation.content

import gartevo.sketchar.navigation.NavAction

internal suspend fun NavigationEventEffect(onNavigationEvent: suspend (NavAction) -> Unit) { onNavigationEvent(NavAction.Dismiss) }
