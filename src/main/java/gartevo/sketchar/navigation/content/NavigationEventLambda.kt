package gartevo.sketchar.navigation.content

import kotlinx.coroutines.CoroutineScope
import gartevo.sketchar.navigation.NavAction

/** Dispatches a dismiss navigation event on the given scope. */
internal class NavigationEventLambda(
    private val scope: CoroutineScope,
    private val onNavigationEvent: suspend (NavAction) -> Unit,
) : () -> Unit {
    /**
     * Always sends NavAction.Dismiss; the scope and callback are fixed when the lambda is built.
     */
    override fun invoke() = launchNavigationEvent(scope, onNavigationEvent, NavAction.Dismiss)
}
