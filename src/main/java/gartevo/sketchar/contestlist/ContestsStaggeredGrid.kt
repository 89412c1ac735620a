/*
 * Shows contests in a fixed-column staggered grid with pull-to-refresh, an optional full-width
 * header, and a full-width footer that appears only while loading. The isLoading state drives both
 * the refresh indicator and the footer. A derived state over the scroll position reports reaching
 * the end through onHideBanner. When the list is empty, nothing is loading and emptyItem is given,
 * a one-column grid holding only that item replaces the main grid. Both grids share scrollState
 * and one pull-refresh state, and the indicator is drawn over them at the top centre of the
 * enclosing Box.
 */
@file:OptIn(androidx.compose.material.ExperimentalMaterialApi::class)

package gartevo.sketchar.contestlist

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan
import androidx.compose.foundation.lazy.staggeredgrid.items
import androidx.compose.foundation.layout.Arrangement.spacedBy
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.shared.ui.sharedcomposables.PullRefreshIndicator as SharedPullRefreshIndicator

@Composable
fun BoxScope.ContestsStaggeredGrid(
    scrollState: LazyStaggeredGridState,
    list: SnapshotStateList<FeedItem.Contest>,
    isLoading: State<Boolean>,
    columns: Int = 2,
    onRefresh: () -> Unit = {},
    onHideBanner: () -> Unit = {},
    contentPadding: PaddingValues = PaddingValues(
        start = 12.dp,
        end = 12.dp,
        bottom = 250.dp
    ),
    verticalItemSpacing: Dp = 6.dp,
    header: (@Composable LazyStaggeredGridItemScope.() -> Unit)? = null,
    footer: (@Composable LazyStaggeredGridItemScope.() -> Unit)? = null,
    emptyItem: (@Composable LazyStaggeredGridItemScope.() -> Unit)? = null,
    Item: @Composable LazyStaggeredGridItemScope.(FeedItem.Contest) -> Unit
) {
    // Runs on every recomposition, so the count is logged each time the list or loading state
    // changes.
    TimberLogger.logDebug("ProfileGrid", "count:${list.size}")
    val scope = rememberCoroutineScope()
    // The refreshing flag mirrors isLoading, so the spinner stays up until the caller flips that
    // state. onRefresh runs in a coroutine tied to this composition.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = isLoading.value,
        onRefresh = { scope.launch { onRefresh() } }
    )
    // derivedStateOf makes this composable recompose only when the end-reached result flips, not
    // on every scroll offset change.
    val isAtEnd = remember { derivedStateOf(IsLastItemVisible(scrollState)) }
    // Called once the grid has been scrolled to its end
    if (isAtEnd.value) {
        // This runs during composition, so it fires on each recomposition while the end stays
        // visible and can be called more than once.
        onHideBanner()
    }
    // While loading, the grid shows even with an empty list, so the footer can appear. With no
    // items, no loading and no emptyItem, the grid is still shown with its header and pullRefresh.
    if (list.size > 0 || isLoading.value || emptyItem == null) {
        // Horizontal gaps reuse verticalItemSpacing, so by default both gaps are 6dp. With columns
        // = 2 and 12dp side padding, each column gets half of the width left after the padding and
        // one 6dp gap.
        LazyVerticalStaggeredGrid(
            columns = StaggeredGridCells.Fixed(columns),
            modifier = Modifier.fillMaxSize().pullRefresh(pullRefreshState),
            state = scrollState,
            contentPadding = contentPadding,
            verticalItemSpacing = verticalItemSpacing,
            horizontalArrangement = spacedBy(verticalItemSpacing),
        ) {
            if (header != null) {
                item(span = StaggeredGridItemSpan.FullLine) { header() }
            }
            // No key is passed, so items are identified by their position in the list.
            items(list) { contest ->
                Item(contest)
            }
            // The footer is added only while loading, so it disappears as soon as isLoading turns
            // false, even if the list is still empty.
            if (footer != null && isLoading.value) {
                item(span = StaggeredGridItemSpan.FullLine) { footer() }
            }
        }
    } else if (emptyItem != null) {
        // This grid uses fixed padding, spacing and a single column instead of the caller's
        // arguments, and it does not fill the size.
        LazyVerticalStaggeredGrid(
            columns = StaggeredGridCells.Fixed(1),
            modifier = Modifier.pullRefresh(pullRefreshState),
            state = scrollState,
            contentPadding = PaddingValues(
                start = 12.dp,
                end = 12.dp,
                bottom = 250.dp
            ),
            verticalItemSpacing = 6.dp,
            horizontalArrangement = spacedBy(6.dp),
        ) {
            item { emptyItem() }
        }
    }
    // Drawn after the grids so it sits above them, aligned to the top centre of the BoxScope this
    // function extends.
    SharedPullRefreshIndicator(
        refreshing = isLoading.value,
        state = pullRefreshState,
        modifier = Modifier.align(Alignment.TopCenter)
    )
}
