/*
 * Opens the selected contest's category by id; the event must be NavAction.ContestSelected or the
 * cast throws.
 */
package gartevo.sketchar.navigation

class HandleEventCoroutine(
    private val handler: NavigationEventHandler,
    private val event: NavAction
) {
    suspend fun run() {
        val actions = handler.navigationActions
        val contest = (event as NavAction.ContestSelected).contest
        actions.openCategory(contest.id, contest)
    }
}
