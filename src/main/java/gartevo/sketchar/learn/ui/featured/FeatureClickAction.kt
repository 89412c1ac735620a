package gartevo.sketchar.learn.ui.featured

import gartevo.sketchar.learn.SchoolUiEvent
import gartevo.sketchar.learn.SchoolViewModel

/**
 * Each call sends OnOpenToolClicked for the captured tab through onEvent.
 */
internal class FeatureClickAction(
    val onEvent: (SchoolUiEvent) -> Unit,
    val feature: SchoolViewModel.LearnTab
): () -> Unit {

    override fun invoke() {
        onEvent(SchoolUiEvent.OnOpenToolClicked(feature))
    }
}
