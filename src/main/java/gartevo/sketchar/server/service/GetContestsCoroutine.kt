/*
 * Fetches contests from the repository, caches them locally, then emits them; exceptions propagate
 * to the caller.
 */
package gartevo.sketchar.server.service

import androidx.lifecycle.LiveDataScope
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.base.response.contests.ContestListResponse

suspend fun LiveDataScope<ContestListResponse>.getContestsCoroutine(
    mainViewModel: MainViewModel,
    mDbHelper: DatabaseHelper
) {
    val r = mainViewModel.repository.getPositionContests()
    // The cache write happens before emit, so observers receive data that is already stored.
    mDbHelper.replaceContests(r, FeedItem.ContestKind.CONTEST, 0)
    emit(r)
}
