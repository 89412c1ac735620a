package gartevo.sketchar.onecategory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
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
    /**
     * -1 marks that no contest is chosen yet; contestEntryListFlow answers the id "-1" with an
     * INVALID_INPUT error instead of a request.
     */
    val contestId = MutableStateFlow(-1L)

    /**
     * viewModelScope is cancelled when the view model is cleared, which stops observing leaders.
     */
    init {
        viewModelScope.launch(Dispatchers.IO) {
            leadersHelper.init(this)
        }
    }

    companion object {
        const val LEADERS_SORT = "-1"
        const val LEADERS_LIMIT = 3
    }
}
