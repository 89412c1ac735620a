/*
 * Turns each AddCollabEvent into its own coroutine on the given scope. In that coroutine, an
 * AddCollabEventSender built from the view model and the event is invoked with the coroutine's
 * scope.
 */
package gartevo.sketchar.navigation.content

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import gartevo.sketchar.collab.add.AddCollabEvent
import gartevo.sketchar.collab.add.AddCollabViewModel

internal class AddCollabEventHandler(
    private val scope: CoroutineScope,
    private val viewModel: AddCollabViewModel,
) : (AddCollabEvent) -> Unit {
    override fun invoke(event: AddCollabEvent) {
        scope.launch {
            AddCollabEventSender(
                viewModel = viewModel,
                event = event,
            )(this)
        }
    }
}
