/*
 * Stores one navigation action and hands it to the suspending handler whenever run is called from
 * a coroutine.
 */
package gartevo.sketchar.navigation.content

import gartevo.sketchar.navigation.NavAction

internal class EditProfileNavigateJob(
    private val onNavigationEvent: suspend (NavAction) -> Unit,
    private val event: NavAction
) {
    suspend fun run() {
        onNavigationEvent.invoke(event)
    }
}
