/*
 * Refreshes the current suggested lesson through the helper and emits the result as a
 * SuggestedLessonClicked event on the model's flow.
 */
package gartevo.sketchar.learn

import kotlinx.coroutines.CoroutineScope
import gartevo.sketchar.learn.SchoolUiEvent.SuggestedLessonClicked

internal class SuggestedItemsEmitter(
    private val model: SchoolViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model.eventFlow.emit(SuggestedLessonClicked(model.suggestedLessonHelper.refreshCurrentLesson()))
    }
}
