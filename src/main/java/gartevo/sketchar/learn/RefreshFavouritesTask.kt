/*
 * Runs the course-then-lesson reload as a model init step named refreshFavourites; the scope
 * argument is not used.
 */
package gartevo.sketchar.learn

import kotlinx.coroutines.CoroutineScope

internal class RefreshFavouritesTask(
    private val model: SchoolViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model.runInitStep("refreshFavourites", RefreshFavouritesCoroutine(model))
    }
}
