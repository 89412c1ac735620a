package gartevo.sketchar.explorev3.ui.categories

import gartevo.sketchar.explorev3.ExploreEvent
import kotlinx.coroutines.Job

internal class CategoryTabClickAction(
    val onUiEvent: (ExploreEvent) -> Unit,
    val toTab: () -> Job
) : () -> Unit {

    override fun invoke() {
        // The tap is tracked before switching tab; the result of toTab is discarded.
        onUiEvent(ExploreEvent.CategoriesTap)
        toTab()
    }
}
