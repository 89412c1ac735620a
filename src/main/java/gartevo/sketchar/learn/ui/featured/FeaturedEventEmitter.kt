/*
 * Suspends until the view model's event flow accepts a RefreshClicked event.
 */
package gartevo.sketchar.learn.ui.featured

import gartevo.sketchar.learn.SchoolUiEvent
import gartevo.sketchar.learn.SchoolViewModel

internal suspend fun FeaturedEventEmitter(viewModel: SchoolViewModel) {
    viewModel.eventFlow.emit(SchoolUiEvent.RefreshClicked)
}
