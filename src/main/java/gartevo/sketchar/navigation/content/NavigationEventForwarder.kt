/*
 * Flow collector that forwards each emitted value to the navigation callback; any value that is
 * not a NavAction makes the cast throw.
 */
package gartevo.sketchar.navigation.content

import gartevo.sketchar.navigation.NavAction
import kotlinx.coroutines.flow.FlowCollector

internal class NavigationEventForwarder<T>(
    private val onNavigationEvent: suspend (NavAction) -> Unit
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        onNavigationEvent(value as NavAction)
    }
}
