package gartevo.sketchar.explorev3

/** A step of refreshAll: reloads the category list from its start. */
internal class RefreshOtherListStep(
    private val model: ExploreViewModel,
) {
    suspend operator fun invoke() {
        // 0 restarts the category list from its first page.
        model.categoryListSource.reload(0)
    }
}
