/*
 * Suspending wrapper calling the model's toggleEntryLike with id and idString both null.
 */
package gartevo.sketchar.explorev3

internal class ToggleEntryLikeContinuation(
    private var model: ExploreViewModel
) {
    suspend fun invokeSuspend() {

        model.toggleEntryLike(id = null, idString = null)
    }
}
