package gartevo.sketchar.navigation

class HandleEventCoroutine(
    private val handler: ContentResolver,
    private val event: NavAction
) {
    suspend fun run() {
        val actions = handler.getNavigationActions()
        // Only ContestSelected is valid here; any other event throws ClassCastException.
        val contest = (event as NavAction.ContestSelected).contest
        actions.joinContest(contest.id, contest)
    }
}
