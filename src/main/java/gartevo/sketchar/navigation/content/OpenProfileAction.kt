/*
 * Profile opener: takes a username and hands launchNavigationEvent a User2 navigation action that
 * uses it as the user id, in the given scope.
 */
package gartevo.sketchar.navigation.content

import kotlinx.coroutines.CoroutineScope
import gartevo.sketchar.navigation.NavAction

class OpenProfileAction(
    private val scope: CoroutineScope,
    private val onNavigationEvent: suspend (NavAction) -> Unit
) : (String) -> Unit {

    override fun invoke(username: String) {
        launchNavigationEvent(
            scope = scope,
            onNavigationEvent = onNavigationEvent,
            action = NavAction.User2(
                userId = username
            )
        )
    }
}
