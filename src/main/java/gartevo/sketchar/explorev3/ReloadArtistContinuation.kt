/*
 * Suspending wrapper that forwards straight to the model's reloadArtist call.
 */
package gartevo.sketchar.explorev3

internal class ReloadArtistContinuation(
    private var model: ExploreViewModel
) {
    suspend fun invokeSuspend() {
        model.reloadArtist()
    }
}
