/*
 * Reloads the model's challenge archive list source starting from page zero.
 */
package gartevo.sketchar.explorev3

internal class RefreshAllFirstPage(
    private var model: ExploreViewModel
) {
    suspend fun invokeSuspend() {

        model.challengeArchiveListSource.reload(0)

    }
}
