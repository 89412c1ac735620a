/*
 * Shows contests in a one-column grid under a leaderboard header, inside a full-screen box with
 * top padding. The composable handles no actions itself: reload, load-more and open-contest taps
 * are sent to the caller as ExploreEvent values through onUiEvent. The leaders flow is collected
 * to draw the header thumbnails, and its current value is read again when the leaderboard is
 * tapped.
 */
package gartevo.sketchar.explorev3.ui.challenge_archive

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import kotlinx.coroutines.flow.MutableStateFlow

import gartevo.sketchar.contests.compose.contesttab.ChallengeItem
import gartevo.sketchar.base.table.room.entity.ChallengeLeader
import gartevo.sketchar.explorev3.ExploreEvent
import gartevo.sketchar.hub.ui.LeaderboardBlock
import gartevo.sketchar.profile.ui.grids.ProfileGrid
import gartevo.sketchar.shared.datalist.DataListItem

@Composable
fun ChallengeArchive(
    categoriesList: SnapshotStateList<DataListItem.Contest>,
    leadersFlow: MutableStateFlow<List<ChallengeLeader>>,
    isLoading: State<Boolean>,
    onUiEvent: (ExploreEvent) -> Unit,
) {
    Box(Modifier.fillMaxSize().padding(top = 60.dp), contentAlignment = Alignment.TopStart) {
        // The grid scroll position is remembered here, so it survives recomposition of this box.
        val state = rememberLazyGridState()
        // Each item gets a row of its own because there is one column. Only Contest items draw
        // anything; any other item type becomes an empty Box.
        ProfileGrid(state = state,
            list = categoriesList,
            isLoading = isLoading,
            columnNumber = 1,
            onReload = { onUiEvent(ExploreEvent.OnReload) },
            onLoadMore = { onUiEvent(ExploreEvent.OnLoadMore) },
            header = {
                val leaders = leadersFlow.collectAsState()
                val list = leaders.value.map { it.artworkThumb }
                LeaderboardBlock(leaders = list, onOpenLeaderboard = {
                    val leader = leadersFlow.value.firstOrNull()
                    if (leader?.contestId != null) {
                        // Only the first leader's contest opens. If the leader list is empty or
                        // its contestId is null, the tap does nothing.
                        onUiEvent(ExploreEvent.OnOpenCategoryClicked(leader.contestId))
                    }
                })
            },
            item = { item ->
                when (item) {
                    is DataListItem.Contest -> ChallengeItem(
                        onClick = { contestId -> onUiEvent(ExploreEvent.OnOpenCategoryClicked(contestId)) },
                        item = item
                    )

                    else -> Box {}
                }
            })
    }
}
