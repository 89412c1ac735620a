/*
 * Suspends while collecting the hub view model's event flow, passing navigation events to the
 * supplied callback through a dedicated collector.
 */
package gartevo.sketchar.navigation.content

import gartevo.sketchar.hub.HubViewModel
import gartevo.sketchar.navigation.NavAction

internal class HubContentEffect(
    private val viewModel: HubViewModel,
    private val onNavigationEvent: suspend (NavAction) -> Unit
) {

    /**
     * Returns only when the flow completes or the calling coroutine is cancelled.
     */
    suspend operator fun invoke() {
        viewModel.eventFlow.collect(
            HubEventNavigationCollector(onNavigationEvent)
        )
    }
}
