package gartevo.sketchar.explorev3

/** A step of refreshAll: reloads the following list from its start. */
internal class RefreshDataListStep(
    private val model: ExploreViewModel,
) {
    suspend operator fun invoke() {
        // 0 restarts from the first page, unlike reloadCurrentPage used for single-entry updates.
        model.followingListSource.reload(0)
    }
}
