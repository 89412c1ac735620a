/*
 * Holds one fixed navigation action and passes it to the navigation callback when a coroutine
 * invokes it.
 */
package gartevo.sketchar.navigation.content

import gartevo.sketchar.navigation.NavAction

internal class ChooseArtworkNavigateCoroutine(
    private val onNavigationEvent: suspend (NavAction) -> Unit,
    private val event: NavAction
) {

    suspend operator fun invoke() {
        onNavigationEvent(event)
    }
}
