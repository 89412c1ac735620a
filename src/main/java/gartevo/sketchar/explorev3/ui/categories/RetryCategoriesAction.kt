/*
 * Click handler that forwards ExploreEvent.Start to the given event callback on every call.
 */
package gartevo.sketchar.explorev3.ui.categories

import gartevo.sketchar.explorev3.ExploreEvent

internal class RetryCategoriesAction(private val onUiEvent: (ExploreEvent) -> Unit) : () -> Unit {
    override fun invoke() {
        onUiEvent(ExploreEvent.Start)
    }
}
