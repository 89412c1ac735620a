/*
 * Loads the active challenge contests from the repository, stores them in the local database as
 * CHALLENGE contests, then emits them.
 */
package gartevo.sketchar.server.service

import androidx.lifecycle.LiveDataScope
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.response.contests.ContestListResponse
import gartevo.sketchar.base.table.DatabaseHelper

class GetChallengeContestFlow(
        private val viewModel: MainViewModel,
        private val mDbHelper: DatabaseHelper
) : suspend (LiveDataScope<ContestListResponse>) -> Unit {

    override suspend fun invoke(data: LiveDataScope<ContestListResponse>) {
        try {
            val response = viewModel.repository.getActiveChallenge()
            // Caching happens before emitting, so a failed database write skips that emission; any
            // exception instead emits an empty ContestListResponse after logging.
            mDbHelper.replaceContests(response, FeedItem.ContestKind.CHALLENGE, 0)
            data.emit(response)
        } catch (e: Exception) {
            TimberLogger.logException(e.message ?: e.toString(), e)
            data.emit(ContestListResponse())
        }
    }
}
