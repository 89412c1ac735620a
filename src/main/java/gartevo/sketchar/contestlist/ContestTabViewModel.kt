package gartevo.sketchar.contestlist

import androidx.compose.runtime.derivedStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.contests.ContestTabEvent
import gartevo.sketchar.explorev3.source.ContestFeedSource2
import gartevo.sketchar.server.service.SketchARApiKotlin
import gartevo.sketchar.streak.StreakHelper

/**
 * State of the hub's Challenges tab ([ChallengeTab]): the running challenges and the archive.
 * The tab's events reach [eventFlow] after navigation has handled them; reload and load-more are
 * applied here.
 */
class ContestTabViewModel(
    streakHelper: StreakHelper,
    sketchARApiKotlin: SketchARApiKotlin,
    db: DatabaseHelper,
) : ViewModel() {

    val eventFlow = MutableSharedFlow<ContestTabEvent>()
    val streakState = streakHelper.streakState

    // The running challenges and the archive, as the Collab tab's challenge page loads them
    val challengeListSource = ContestListLoader(sketchARApiKotlin, db)
    val challengeArchiveListSource = ContestFeedSource2(sketchARApiKotlin, db)
    val isLoading = derivedStateOf {
        challengeListSource.isLoading.value || challengeArchiveListSource.isLoading.value
    }

    init {
        viewModelScope.launch { reload() }
        viewModelScope.launch {
            eventFlow.collect { event ->
                when (event) {
                    ContestTabEvent.OnReload -> reload()
                    ContestTabEvent.OnLoadMore -> challengeListSource.loadMore()
                    else -> {}
                }
            }
        }
    }

    /** Both lists from their first page. */
    private suspend fun reload() {
        challengeListSource.reload(0)
        challengeArchiveListSource.reload(0)
    }
}
