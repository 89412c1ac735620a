/*
 * Loads the leader list for whichever contest id is current, and exposes it together with loading,
 * refreshing and error state. init collects a chain that maps each id to the repository's leaders
 * flow and writes the non-blocked leaders to _leadersFlow. refreshContestId changes the id and
 * then asks the repository for server data. init suspends while it collects, so it needs its own
 * coroutine.
 */
package gartevo.sketchar.contests

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.MutableStateFlow
import gartevo.sketchar.R
import gartevo.sketchar.contests.block.BlockManager
import gartevo.sketchar.base.table.room.entity.ChallengeLeader
import gartevo.sketchar.contests.data.LeadersRepository
import gartevo.sketchar.view.L

class LeadersHelper(private val leadersRepository: LeadersRepository) {

    val isRefreshing = MutableLiveData<Boolean>()
    val isLoading = MutableLiveData<Boolean>()
    val alertError = MutableLiveData<Int>()
    /**
     * Starts empty and is only ever replaced with a list that has blocked entries removed.
     */
    val _leadersFlow = MutableStateFlow<List<ChallengeLeader>>(ArrayList())

    /**
     * With -1 as the starting id, the chain first queries the repository with -1 until
     * refreshContestId emits a real id.
     */
    val _contestId = MutableStateFlow(-1L)

    suspend fun init(scope: CoroutineScope) {
        // transformLatest cancels the previous id's repository flow when a new id arrives, so only
        // the latest contest's leaders get through.
        _contestId.transformLatest {
            emitAll(leadersRepository.getChallengeLeaders(it))
        }.stateIn(
            scope
        ).filter { it.isNotEmpty() }.onEach { leaderList ->
            // Keep only leaders whose artwork and user are not blocked
            _leadersFlow.update {
                // Empty lists are dropped earlier in the chain, so an empty result leaves the
                // previous list and the loading flags unchanged.
                leaderList.filter { item ->
                    BlockManager.isBlocked(item.artworkId, item.userId) == false
                }
            }
            isRefreshing.postValue(false)
            isLoading.postValue(false)
        }
            .onStart {
                isRefreshing.postValue(true)
                isLoading.postValue(true)
            }
            .onCompletion { throwable ->
                isRefreshing.postValue(false)
                isLoading.postValue(false)
                // A StateFlow never completes normally, so this block runs only on cancellation or
                // failure, and cancellation is not reported as an error.
                if (throwable != null && throwable !is CancellationException) {
                    alertError.postValue(R.string.alert_message_no_internet)
                    L.e(
                        "getChallengeLeaders", throwable.message.toString(), throwable
                    )
                }
            }
            .collect()
    }

    suspend fun refreshContestId(contestId: Long) {
        // The id is emitted first, so the chain switches to this contest before the server request
        // is made.
        _contestId.emit(contestId)
        leadersRepository.getLeadersFromServer(contestId)
    }
}
