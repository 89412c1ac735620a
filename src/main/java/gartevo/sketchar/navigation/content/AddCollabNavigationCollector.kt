/*
 * Collects the add-collab view model's navigation flow, handing each emitted value to an
 * AddCollabEffectCollector that wraps the navigation callback.
 */
package gartevo.sketchar.navigation.content

import kotlinx.coroutines.CoroutineScope
import gartevo.sketchar.collab.add.AddCollabViewModel
import gartevo.sketchar.navigation.NavAction

internal class AddCollabNavigationCollector(
    private val viewModel: AddCollabViewModel,
    private val onNavigationEvent: suspend (NavAction) -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // collect suspends until the flow completes or the calling coroutine is cancelled.
        viewModel.navigationFlow.collect(AddCollabEffectCollector(onNavigationEvent))
    }
}
