/*
 * Forwards one fixed AddCollabEvent to the view model when run as a suspending block that is given
 * a coroutine scope.
 */
package gartevo.sketchar.navigation.content

import kotlinx.coroutines.CoroutineScope
import gartevo.sketchar.collab.add.AddCollabEvent
import gartevo.sketchar.collab.add.AddCollabViewModel

internal class AddCollabEventSender(
    private val viewModel: AddCollabViewModel,
    private val event: AddCollabEvent
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument goes unused; the event is sent once per invocation.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.onEvent(event)
    }
}
