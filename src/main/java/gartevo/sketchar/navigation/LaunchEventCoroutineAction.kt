/*
 * A plain callback that launches SuspendEventCoroutine on the handler's scope; the event must be a
 * JoinCollab.
 */
package gartevo.sketchar.navigation

import kotlinx.coroutines.launch

class LaunchEventCoroutineAction(
    private val handler: NavigationEventHandler,
    private val event: NavAction
) : Function0<Unit> {
    override fun invoke() {
        handler.scope.launch { SuspendEventCoroutine(handler, event).invokeSuspend() }
    }
}
