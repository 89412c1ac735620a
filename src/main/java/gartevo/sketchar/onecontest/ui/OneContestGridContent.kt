/*
 * Draws the body of a contest screen. When the latest or most-liked list has entries, it shows the
 * list for the selected tab in a public-entry grid. Otherwise it shows placeholder cells while
 * loading, or an empty background. While the grid is shown, a launched effect reports the ids of
 * visible entries to onEvent, and grid actions reach onEvent through a remembered
 * CollabEventHandler. The tabs and the three entry lists are snapshot state, so changes to them
 * recompose this content.
 */
package gartevo.sketchar.onecontest.ui

import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation3.ui.LocalNavAnimatedContentScope
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.navigation.content.ContentTheme
import gartevo.sketchar.onecontest.OneContestEvent
import gartevo.sketchar.onecontest.OneContestViewModel
import gartevo.sketchar.onecollab.ui.CollabGrids
import gartevo.sketchar.onecollab.ui.withStatusBarPadding

@Composable
internal fun OneContestGridContent(
    sharedTransitionScope: SharedTransitionScope,
    index: Int,
    scrollState: LazyGridState,
    latestList: SnapshotStateList<FeedItem.PublicEntry>,
    mostLikedList: SnapshotStateList<FeedItem.PublicEntry>,
    isLoading: State<Boolean>,
    tabs: SnapshotStateList<OneContestViewModel.ContestTab>,
    resultsList: SnapshotStateList<FeedItem.PublicEntry>,
    onEvent: (OneContestEvent) -> Unit,
    gridColumns: Int
) {
    Box(
        modifier = with(sharedTransitionScope) {
            // While a shared transition runs, the whole body draws in the overlay at z-index 1,
            // above shared elements that have a lower overlay z-index.
            Modifier.renderInSharedTransitionScopeOverlay(zIndexInOverlay = 1f)
        }
            .withAnimatedVisibility(LocalNavAnimatedContentScope.current)
            .background(ContentTheme.colors.background)
    ) {
        // Only the latest and most-liked lists count here: when both are empty, no grid is shown,
        // whatever resultsList holds.
        if (latestList.size + mostLikedList.size > 0) {
            val list =
                when (tabs[index]) {
                    OneContestViewModel.ContestTab.Latest -> latestList
                    OneContestViewModel.ContestTab.MostLiked -> mostLikedList
                    OneContestViewModel.ContestTab.Result -> resultsList
                }
            Box(
                modifier = Modifier.padding(top = 18.dp)
            ) {
                // The effect is keyed on the grid state and the chosen list, so switching tabs
                // cancels the old tracker and starts one for the new list. The tracker suspends
                // for as long as the effect runs.
                LaunchedEffect(scrollState, list) {
                    VisibleItemsTracker(scrollState, onEvent, list)
                }
                // The same handler instance is reused across recompositions until onEvent changes.
                val eventHandler = remember(onEvent) { CollabEventHandler(onEvent) }
                CollabGrids.PublicEntriesGrid(
                    this,
                    scrollState,
                    list,
                    isLoading,
                    eventHandler
                )
            }
        } else {
            if (isLoading.value) {
                Column(
                    modifier = Modifier.fillMaxSize()
                        .background(ContentTheme.colors.background)
                        .padding(top = 18.dp)
                        .padding(horizontal = 12.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    // The placeholder is three rows of gridColumns cells, and the cells in a row
                    // share its width equally. Aspect ratio 0.8 makes each cell 1.25 times as tall
                    // as it is wide, so gridColumns 2 gives six cells.
                    repeat(3) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(12.dp)
                        ) {
                            repeat(gridColumns) {
                                Box(
                                    modifier = Modifier
                                        .weight(1f)
                                        .aspectRatio(0.8f)
                                        .withStatusBarPadding()
                                )
                            }
                        }
                    }
                }

            } else {
                // When the lists are empty and nothing is loading, only the background fills the
                // area.
                Box(modifier = Modifier.fillMaxSize().background(ContentTheme.colors.background))
            }
        }

    }
}
