/*
 * Runs joinCollab for a JoinCollab event; any other event throws ClassCastException at the cast.
 */
package gartevo.sketchar.navigation

class SuspendEventCoroutine(
    private val handler: NavigationEventHandler,
    private val event: NavAction
) {
    suspend fun invokeSuspend() {
        handler.navigationActions.joinCollab((event as NavAction.JoinCollab).collabId)
    }
}
