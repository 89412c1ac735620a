/*
 * Emits FeaturedClicked on the model's event flow when invoked; the scope argument is not used.
 */
package gartevo.sketchar.learn

import kotlinx.coroutines.CoroutineScope
import gartevo.sketchar.learn.SchoolUiEvent.FeaturedClicked

internal class OnSuggestedClickCoroutine(
    private val model: SchoolViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model.eventFlow.emit(FeaturedClicked)
    }
}
