/*
 * Shows the challenge archive as a staggered grid of contests in a full-size box that starts 60 dp
 * below the top. Refresh and end-of-scroll callbacks become ExploreEvent values sent to onUiEvent,
 * so loading and paging happen wherever those events are handled. The grid reads the caller's
 * snapshot list and loading State directly, and the archive's own composables draw the header and
 * each item.
 */
package gartevo.sketchar.explorev3.ui.challenge_archive

import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.staggeredgrid.rememberLazyStaggeredGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import kotlinx.coroutines.flow.MutableStateFlow

import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.base.table.room.entity.ChallengeLeader
import gartevo.sketchar.contestlist.ContestsStaggeredGrid
import gartevo.sketchar.explorev3.ExploreEvent
import gartevo.sketchar.navigation.content.localDeviceInfo

@Composable
fun SharedTransitionScope.ChallengeArchiveContent(
    categoriesList: SnapshotStateList<FeedItem.Contest>,
    leadersFlow: MutableStateFlow<List<ChallengeLeader>>,
    isLoading: State<Boolean>,
    onUiEvent: (ExploreEvent) -> Unit
) {
    Box (modifier = Modifier.fillMaxSize().padding(top = 60.dp)) {
        // Tablets get two columns and 24 dp side padding. Other devices get one column and 12 dp,
        // so a phone shows one card across.
        val isTablet = localDeviceInfo.current.isTablet()
        // The grid state is remembered, so the scroll position is kept across recompositions while
        // the list grows.
        val gridState = rememberLazyStaggeredGridState()
        // The item lambda passes this@ChallengeArchiveContent explicitly because
        // ChallengeArchiveGridItem takes the shared transition scope as an ordinary first
        // argument.
        ContestsStaggeredGrid(
            scrollState = gridState,
            list = categoriesList,
            isLoading = isLoading,
            columns = if (isTablet) 2 else 1,
            onRefresh = {
                onUiEvent(ExploreEvent.ChallengesRefresh)
            },
            // Called once the grid is scrolled to its end.
            onHideBanner = {
                onUiEvent(ExploreEvent.ChallengesArchiveLoadMore)
            },
            contentPadding = PaddingValues(
                start = if (isTablet) 24.dp else 12.dp,
                top = 0.dp,
                end = if (isTablet) 24.dp else 12.dp,
                bottom = 250.dp
            ),
            verticalItemSpacing = 12.dp,
            header = {
                ChallengeArchiveGridContent(
                    onUiEvent = onUiEvent
                )
            },
            footer = null,
            emptyItem = null,
            Item = { item ->
                ChallengeArchiveGridItem(this@ChallengeArchiveContent, onUiEvent, item)
            }
        )
    }
}
