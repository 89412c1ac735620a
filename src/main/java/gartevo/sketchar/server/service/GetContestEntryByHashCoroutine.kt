/*
 * Looks up one contest entry by hash through the repository and emits it.
 */
package gartevo.sketchar.server.service

import androidx.lifecycle.LiveDataScope
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.response.contests.ContestEntryResponse

suspend fun LiveDataScope<ContestEntryResponse>.getContestEntryByHashCoroutine(
    mainViewModel: MainViewModel,
    hash: String
) {
    try {
        val r = mainViewModel.repository.getContestEntry(hash)
        emit(r)
    } catch (e: Exception) {
        TimberLogger.logException(e.message ?: e.toString(), e)
        // A failure emits a default-constructed entry response instead of propagating.
        emit(ContestEntryResponse())
    }
}
