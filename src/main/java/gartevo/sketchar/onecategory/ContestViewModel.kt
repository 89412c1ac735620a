/*
 * Backs the contest screen: refresh, loading and error state come straight from the shared
 * LeadersHelper, which is initialised on IO within the view model's scope, while entry and winner
 * pages are exposed as LiveData that fetch once for each call. The current contest id lives in a
 * StateFlow that starts at -1 until refreshContestIdFlow emits a real one.
 */
package gartevo.sketchar.onecategory

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import gartevo.sketchar.base.response.contests.ContestEntryListResponse
import gartevo.sketchar.base.response.contests.ContestEntryWinnersListResponse
import gartevo.sketchar.contests.LeadersHelper
import gartevo.sketchar.server.service.SketchARApi
import gartevo.sketchar.server.service.SketchARApiKotlin

class ContestViewModel(
    private val repository: SketchARApi,
    val repositoryKotlin: SketchARApiKotlin,
    val leadersHelper: LeadersHelper
) : ViewModel() {
    val isRefreshing = leadersHelper.isRefreshing
    val isLoading = leadersHelper.isLoading
    val alertError = leadersHelper.alertError
    private val leadersFlow = leadersHelper._leadersFlow
    val contestId = MutableStateFlow(-1L)

    init {
        // Passing this coroutine scope lets the helper's work be cancelled when the view model is
        // cleared.
        viewModelScope.launch(Dispatchers.IO) {
            leadersHelper.init(this)
        }
    }

    /** One page of the contest's entries, fetched on IO when first observed. */
    fun entryListFlow(contestId: String, pageendex: Int, sort: String): LiveData<ContestEntryListResponse> =
        liveData(Dispatchers.IO) { contestEntryListFlow(contestId, this@ContestViewModel, pageendex, sort) }

    /** One page of the contest's winners, fetched on IO when first observed. */
    fun winnersFlow(contestId: String, pageendex: Int, sort: String): LiveData<ContestEntryWinnersListResponse> =
        liveData(Dispatchers.IO) { contestEntryListWinnersFlow(this@ContestViewModel, contestId, pageendex, sort) }

    companion object {
        const val LEADERS_SORT = "-1"
        const val LEADERS_LIMIT = 3
    }
}
