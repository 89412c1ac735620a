/*
 * Refreshes contests for WhereToPostActivity. It shows the refresh spinner, fetches contests from
 * the API and replaces the stored ones, then hides the spinner and calls loadContests. Any
 * exception is logged, and loadContests still runs.
 */
package gartevo.sketchar.choose

import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.table.DatabaseHelper

internal class RefreshContestsCoroutine(private val activity: WhereToPostActivity) {
    suspend fun refresh() {
        activity.binding.contestEntryRecyclerviewRefresh.isRefreshing = true
        try {
            val contests = activity.sketchARApiKotlin.getPositionContests()
            DatabaseHelper.getReadInstance(activity)
                .replaceContests(contests, FeedItem.ContestKind.CONTEST, 0)
        } catch (e: Exception) {
            TimberLogger.logException("contests refresh failed: ${e.message}", e)
        }
        activity.binding.contestEntryRecyclerviewRefresh.isRefreshing = false
        activity.loadContests()
    }
}
