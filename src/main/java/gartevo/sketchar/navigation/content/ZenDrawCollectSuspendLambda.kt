/*
 * Suspend block that collects the view model's event flow, handing each event to a
 * ZenDrawEventCollector built with the navigation callback.
 */
package gartevo.sketchar.navigation.content

import kotlinx.coroutines.CoroutineScope
import gartevo.sketchar.navigation.NavAction
import gartevo.sketchar.zendraws.ZenDrawViewModel

class ZenDrawCollectSuspendLambda(
    private val viewModel: ZenDrawViewModel,
    private val onNavigationEvent: (suspend (NavAction) -> Unit),
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // collect suspends while the flow is active, so this call returns only when the flow
        // completes, throws or the coroutine is cancelled.
        viewModel.eventFlow.collect(
            ZenDrawEventCollector(onNavigationEvent),
        )
    }
}
