/*
 * A no-argument callback that sends the `Cleared` event to the given handler each time it is
 * called.
 */
package gartevo.sketchar.explorev3.ui.featured

import gartevo.sketchar.explorev3.ExploreEvent

class InvokeUiEventLambda(
    private val onUiEvent: Function1<ExploreEvent, Unit>,
) : Function0<Unit> {
    override fun invoke() {
        onUiEvent.invoke(ExploreEvent.Cleared)
    }
}
