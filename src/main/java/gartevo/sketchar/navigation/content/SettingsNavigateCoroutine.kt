package gartevo.sketchar.navigation.content

import gartevo.sketchar.navigation.NavAction

// Forwards a navigation event to the navigation callback from a coroutine.
class SettingsNavigateCoroutine constructor(
    private val onNavigationEvent: suspend (NavAction) -> Unit,
    private val event: NavAction
) {
    /**
     * Can only be called from a coroutine or another suspend function, because the callback
     * suspends.
     */
    suspend fun navigate() = onNavigationEvent(event)
}
