/*
 * Serves the contests screen: leader-board state and contest entry lists. The loading, refreshing,
 * error and leader flows are the same objects LeadersHelper holds, so whatever the helper
 * publishes reaches observers directly. The init block starts the helper in viewModelScope on the
 * IO dispatcher. Each entry-list call returns a LiveData that makes one server request on IO and
 * emits its response. Choosing a contest goes through refreshContestId, which passes the id to the
 * helper.
 */
package gartevo.sketchar.contests

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import gartevo.sketchar.base.table.room.entity.ChallengeLeader
import gartevo.sketchar.server.ErrorType
import gartevo.sketchar.base.response.contests.ContestEntryListResponse
import gartevo.sketchar.base.response.contests.ContestEntryWinnersListResponse
import gartevo.sketchar.server.service.SketchARApi
import gartevo.sketchar.server.service.SketchARApiKotlin

class ContestViewModel @Inject constructor(private val repository: SketchARApi,
                                           private val repositoryKotlin: SketchARApiKotlin,
                                           private val leadersHelper: LeadersHelper
                      ): ViewModel() {

    val isRefreshing = leadersHelper.isRefreshing
    val isLoading = leadersHelper.isLoading
    val alertError = leadersHelper.alertError
    /**
     * This exposes the helper's own flow, so leaders appear here as soon as the helper updates it.
     */
    val leadersFlow: StateFlow<List<ChallengeLeader>> = leadersHelper._leadersFlow
    private val contestId = MutableStateFlow(-1L)

    init {
        viewModelScope.launch(Dispatchers.IO) {
            // The helper gets this coroutine's scope, so anything it launches from it is cancelled
            // when the ViewModel is cleared.
            leadersHelper.init(this)
        }
    }

    fun getContestEntryList(id: String?, pageNumber: Int, sortBy: String?): LiveData<ContestEntryListResponse?> =
        liveData(Dispatchers.IO) {
            // "-1" marks a missing contest id: answer with an error instead of querying the server
            if (id == "-1") {
                val response = ContestEntryListResponse()
                response.error = ErrorType.INVALID_INPUT
                emit(response)
                return@liveData
            }
            // A null id or sortBy is sent as an empty string.
            val response = repositoryKotlin.getСontestEntryList(id.orEmpty(), pageNumber, sortBy.orEmpty())
            emit(response)
        }

    /**
     * There is no "-1" check here: the id reaches the server unchanged, and a null id or sortBy
     * becomes an empty string.
     */
    fun getContestEntryListWinners(id: String?, pageNumber: Int, sortBy: String?): LiveData<ContestEntryWinnersListResponse?> =
        liveData(Dispatchers.IO) {
            val response = repositoryKotlin.getСontestEntryListWinners(id.orEmpty(), pageNumber, sortBy.orEmpty())
            emit(response)
        }

    /**
     * The id is emitted into contestId first and only then passed to the helper, both in the same
     * IO coroutine.
     */
    fun refreshContestId(id: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            contestId.emit(id)
            leadersHelper.refreshContestId(id)
        }
    }

    companion object {
        const val LEADERS_SORT = "-1"
        const val LEADERS_LIMIT = 3
    }
}
