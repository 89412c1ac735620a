/*
 * Handles a follow click: it hands a course-and-lesson reload to the view model's runInitStep,
 * then emits an event that depends on which empty-state item was clicked.
 */
package gartevo.sketchar.learn

import gartevo.sketchar.learn.ui.EmptyItemData
import gartevo.sketchar.learn.ui.EmptySchoolItem
import gartevo.sketchar.learn.ui.ItemData

class FollowClickCoroutine(
    private val model: SchoolViewModel,
    private val item: ItemData
) {
    suspend fun invoke() {
        // The event below is emitted only after runInitStep returns.
        model.runInitStep("followClick", FollowClickLoadCoroutine(model))
        // EmptyItemData opens the sketches tab and EmptySchoolItem closes search; any other item
        // emits nothing.
        when (item) {
            is EmptyItemData ->
                model.eventFlow.emit(SchoolUiEvent.SketchesTabClicked)
            is EmptySchoolItem ->
                model.eventFlow.emit(SchoolUiEvent.SearchClosed)
            else -> {}
        }
    }
}
