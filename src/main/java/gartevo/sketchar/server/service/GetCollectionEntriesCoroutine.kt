/*
 * Emits the contest entries of collection id at page offset, fetched through the view model's
 * repository.
 */
package gartevo.sketchar.server.service

import androidx.lifecycle.LiveDataScope
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.response.contests.ContestEntryListResponse

suspend fun LiveDataScope<ContestEntryListResponse>.getCollectionEntriesCoroutine(
    mainViewModel: MainViewModel,
    id: Long,
    offset: Int
) {
    try {
        val r = mainViewModel.repository.getCollectionEntries(id, offset)
        emit(r)
    } catch (e: Exception) {
        // It falls back to the exception's string form when the exception has no message.
        TimberLogger.logException(e.message ?: e.toString(), e)
        emit(ContestEntryListResponse(null, null))
    }
}
