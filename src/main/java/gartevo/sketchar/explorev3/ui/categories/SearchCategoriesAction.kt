/*
 * Click handler that forwards ExploreEvent.Reload to the given event callback on every call.
 */
package gartevo.sketchar.explorev3.ui.categories

import gartevo.sketchar.explorev3.ExploreEvent

internal class SearchCategoriesAction(private val onUiEvent: (ExploreEvent) -> Unit) : () -> Unit {
    override fun invoke() {
        onUiEvent(ExploreEvent.Reload)
    }
}
