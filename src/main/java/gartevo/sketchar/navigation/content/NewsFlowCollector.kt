/*
 * Collects viewModel.eventFlow into a NewsEventCollector built from the same dependencies. run
 * suspends while the flow is collected, so it needs a coroutine.
 */
package gartevo.sketchar.navigation.content

import android.content.Context
import gartevo.sketchar.main.NewsViewModel
import gartevo.sketchar.navigation.Destination
import gartevo.sketchar.navigation.NavAction

/** Collects the news event flow. */
class NewsFlowCollector(
    private val viewModel: NewsViewModel,
    private val onNavigationEvent: suspend (NavAction) -> Unit,
    private val navKey: Destination.News,
    private val context: Context,
) {
    suspend fun run() {
        viewModel.eventFlow.collect(NewsEventCollector(onNavigationEvent, viewModel, navKey, context))
    }
}
