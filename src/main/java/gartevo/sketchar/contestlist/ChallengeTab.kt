/*
 * Builds the challenge tab: a header above a pull-to-refresh staggered grid of contests, which
 * ends with a full-width block holding the archive leaderboard and, while nothing is bought, a
 * paywall banner. Every user action becomes a ContestTabEvent passed to onUiEvent, so the tab
 * never edits its lists itself. ContestsStaggeredGrid is generic over DataListItem, asks for more
 * data whenever its last grid entry is visible, and on pull both runs refreshContestsSuspend and
 * calls its own onRefresh. The top-level clickedContestId state is handed to every ChallengeItem
 * the tab renders.
 */
package gartevo.sketchar.contestlist

import gartevo.sketchar.contests.ContestTabEvent
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan
import androidx.compose.foundation.lazy.staggeredgrid.items
import androidx.compose.foundation.lazy.staggeredgrid.rememberLazyStaggeredGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import kotlinx.coroutines.launch

import gartevo.sketchar.R
import gartevo.sketchar.base.DataListItem
import gartevo.sketchar.base.L
import gartevo.sketchar.boughtState
import gartevo.sketchar.hub.ui.LeaderboardBlock
import gartevo.sketchar.navigation.content.localDeviceInfo
import gartevo.sketchar.navigation.content.maxBlockWidth
import gartevo.sketchar.shared.ui.extension.proButtonBg
import gartevo.sketchar.shared.ui.extension.topBarPadding
import gartevo.sketchar.shared.ui.grayExtraLite4
import gartevo.sketchar.shared.ui.sharedcomposables.ImageLoader
import gartevo.sketchar.shared.ui.sharedcomposables.StreakState
import gartevo.sketchar.shared.ui.sharedcomposables.TabHeader
import gartevo.sketchar.ui.textP2medium
import gartevo.sketchar.shared.ui.textP5mediumGray

/**
 * Top-level state that starts at -1L and lives as long as the process; composables that read it
 * recompose when its value changes.
 */
val clickedContestId: MutableState<Long> = mutableStateOf(-1L)

/**
 * archiveList only supplies leaderboard image URLs, list supplies the grid entries, and isLoading
 * drives both the refresh indicator and the grid's loading behaviour.
 */
@Composable
fun SharedTransitionScope.ChallengeTab(
    archiveList: SnapshotStateList<DataListItem.Contest>,
    list: SnapshotStateList<DataListItem.Contest>,
    isLoading: State<Boolean>,
    streakState: State<StreakState>,
    onUiEvent: (ContestTabEvent) -> Unit,
) {

    Column(
        modifier = Modifier
            .background(grayExtraLite4)
            .topBarPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        TabHeader(
            titleId = R.string.challenge_sharing_popup_title,
            onProClicked = { onUiEvent(ContestTabEvent.OnProClicked) },
            streakState = streakState,
            onDismiss = {},
            onProfileClick = { onUiEvent(ContestTabEvent.OnProfileClick) }
        )

        // The Box supplies the BoxScope that ContestsStaggeredGrid needs to align its
        // PullRefreshIndicator at the top center.
        Box(contentAlignment = Alignment.TopStart) {
            // The tablet flag switches the grid from 1 to 2 columns and the side padding from
            // 12.dp to 24.dp.
            val tablet =
                localDeviceInfo.current.isTablet

            // The grid state is remembered here so the scroll position survives recomposition, and
            // the grid's end-of-list check reads it.
            val state = rememberLazyStaggeredGridState()
            ContestsStaggeredGrid(
                scrollState = state,
                list = list,
                isLoading = isLoading,
                count = if (tablet) 2 else 1,
                onRefresh = {
                    onUiEvent(ContestTabEvent.OnReload)
                },
                onLoadMore = {
                    onUiEvent(ContestTabEvent.OnLoadMore)
                },
                contentPadding = PaddingValues(
                    start = if (tablet) 24.dp else 12.dp,
                    end = if (tablet) 24.dp else 12.dp,
                    bottom = 250.dp
                ),
                spacedBy = 12.dp,
                postitem = {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // The URL list is mapped from archiveList each time this block recomposes;
                        // challengeArchiveClick returns a function, which the click handler
                        // invokes immediately.
                        LeaderboardBlock(
                            imageUrls = archiveList.map { it.imageUrl },
                            onClick = { challengeArchiveClick(onUiEvent = onUiEvent)() },
                            labelId = R.string.explore_tab_challenges_archive,
                            labelColor = Color(0xFFE3E3E3),
                            false
                        )
                        // collectAsState subscribes to boughtState, so the banner and its spacer
                        // disappear as soon as the value becomes true.
                        if (!boughtState.collectAsState().value) {
                            Spacer(modifier = Modifier.size(12.dp))
                            ExploreFeaturedPaywallBanner(
                                onUiEvent = onUiEvent,
                                modifier = Modifier
                            )
                        }
                    }
                },
                Item = { item ->

                    if (item is DataListItem.Contest) {

                        // The first-item flag uses indexOf, which searches by equality, so for a
                        // list [A, B, C] only A, and any later item equal to A, gets true.
                        ChallengeItem(
                            { challengeItemClick(item, onUiEvent)() },
                            item,
                            list.indexOf(item) == 0,
                            clickedContestId
                        )
                    } else {
                        // Entries that are not contests render as an empty box and take no visible
                        // space.
                        Box(contentAlignment = Alignment.TopStart) {
                        }
                    }
                }
            )
        }

    }
}

/**
 * Draws a white card with 24.dp corners that is capped at maxBlockWidth and padded only at the
 * top; each text adds its own horizontal padding, so the image can span the full card width.
 */
@Composable
private fun ExploreFeaturedPaywallBanner(
    onUiEvent: (ContestTabEvent) -> Unit,
    modifier: Modifier
) {
    Column(
        modifier = modifier
            .background(
                Color.White,
                shape = RoundedCornerShape(24.dp)
            )
            .widthIn(max = maxBlockWidth)
            .padding(
                top = 24.dp
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Text(
            text = stringResource(R.string.challenge_banner_title),
            modifier = Modifier.padding(horizontal = 24.dp),
            style = textP2medium.copy(lineHeight = 27.sp)
        )

        Spacer(modifier = Modifier.size(10.dp))

        Text(
            text = stringResource(R.string.challenge_banner_subtitle),
            modifier = Modifier.padding(horizontal = 24.dp),
            style = textP5mediumGray
        )

        Spacer(modifier = Modifier.size(10.dp))

        // The image has no horizontal padding and scales to fill the card's width.
        ImageLoader(
            drawableCode = R.drawable.explore_featured_paywallbanner_image,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth
        )

        Spacer(modifier = Modifier.size(14.dp))

        // The container is transparent so that the background drawn by proButtonBg shows through;
        // clip comes before proButtonBg so that background is rounded to 18.dp, and padding comes
        // before both so the rounded fill sits inside the 24.dp side margins.
        Button(
            onClick = { onUiEvent(ContestTabEvent.OnProClicked) },
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .height(56.dp)
                .padding(horizontal = 24.dp)
                .fillMaxWidth()
                .clip(RoundedCornerShape(18.dp))
                .proButtonBg(),
            shape = RoundedCornerShape(18.dp),
            colors = ButtonColors(
                containerColor = Color.Transparent,
                contentColor = Color.White,
                disabledContainerColor = Color.LightGray,
                disabledContentColor = Color.DarkGray
            ),
            contentPadding = PaddingValues(start = 32.dp, top = 2.dp, end = 32.dp)
        ) {
            // The label text comes from challengeBannerButtonLabel rather than from a string
            // resource here.
            Text(text = challengeBannerButtonLabel())
        }

        Spacer(modifier = Modifier.size(28.dp))
    }
}


/**
 * Item always receives a DataListItem, not T; preitem and postitem span the full width, and
 * emptyItem replaces the whole grid only when the list is empty and nothing is loading.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun <T : DataListItem> BoxScope.ContestsStaggeredGrid(
    scrollState: LazyStaggeredGridState,
    list: SnapshotStateList<T>,
    isLoading: State<Boolean>,
    count: Int = 2,
    onRefresh: () -> Unit = {},
    onLoadMore: () -> Unit = {},
    contentPadding: PaddingValues = PaddingValues(
        start = 12.dp,
        top = 0.dp,
        end = 12.dp,
        bottom = 250.dp
    ),
    spacedBy: Dp = 6.dp,
    preitem: @Composable (LazyStaggeredGridItemScope.() -> Unit)? = null,
    postitem: @Composable (LazyStaggeredGridItemScope.() -> Unit)? = null,
    emptyItem: @Composable (LazyStaggeredGridItemScope.() -> Unit)? = null,
    Item: @Composable LazyStaggeredGridItemScope.(DataListItem) -> Unit,
) {
    // Logs the list size on every recomposition of this composable.
    L.d("ProfileGrid", "count:" + list.size)
    val scope = rememberCoroutineScope()
    // Because refreshing follows isLoading, the indicator keeps spinning until the caller sets
    // isLoading to false; a pull launches refreshContestsSuspend in this composition's scope and
    // also calls onRefresh.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = isLoading.value,
        onRefresh = {
            scope.launch { refreshContestsSuspend() }
            onRefresh()
        }
    )

    // true once the last item of the grid is visible
    val isScrollToEnd by remember {
        // derivedStateOf means a recomposition happens only when the result flips, not on every
        // scroll. For an empty grid, lastOrNull is null and totalItemsCount is 0, so null is
        // compared with -1 and the result is false. With 10 contests and a postitem,
        // totalItemsCount is 11, so it turns true once index 10, the postitem, is visible.
        derivedStateOf {
            val lastVisibleItem = scrollState.layoutInfo.visibleItemsInfo.lastOrNull()
            lastVisibleItem?.index == scrollState.layoutInfo.totalItemsCount - 1
        }
    }

    // onLoadMore runs during composition, once on every recomposition while the end is visible, so
    // its handler must tolerate repeated calls.
    if (isScrollToEnd)
        onLoadMore()

    // An empty list that is not loading shows only emptyItem, if one is given, in a one-column grid
    // with fixed padding. count, contentPadding and spacedBy do not apply here. With no emptyItem,
    // the regular grid is shown with its preitem, postitem and pullRefresh.
    if (list.isEmpty() && isLoading.value.not() && emptyItem != null) {
        if (emptyItem != null)
            // This grid has a single fixed column, fixed padding and 6.dp spacing, and no
            // fillMaxSize, so it does not use the caller's count, contentPadding or spacedBy.
            LazyVerticalStaggeredGrid(
                columns = StaggeredGridCells.Fixed(1),
                modifier = Modifier
                    .pullRefresh(pullRefreshState),
                state = scrollState,
                contentPadding = PaddingValues(
                    start = 12.dp,
                    top = 0.dp,
                    end = 12.dp,
                    bottom = 250.dp
                ),
                verticalItemSpacing = 6.dp,
                horizontalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                item { emptyItem() }

            }
    } else {
        LazyVerticalStaggeredGrid(
            columns = StaggeredGridCells.Fixed(count),
            modifier = Modifier
                .fillMaxSize()
                .pullRefresh(pullRefreshState),
            state = scrollState,
            contentPadding = contentPadding,
            verticalItemSpacing = spacedBy,
            horizontalArrangement = Arrangement.spacedBy(spacedBy)
        ) {
            // This local count shadows the column-count parameter and is used only for logging.
            val count = list.size
            L.d("ProfileGrid", "items list: $list count: $count type : $list")
            if (preitem != null)
                // StaggeredGridItemSpan.FullLine makes this entry span every column.
                item(span = StaggeredGridItemSpan.FullLine) {
                    preitem()
                }
            if (list.isNotEmpty() || isLoading.value) {
                // Keys come from hashCode, and lazy grids require unique keys, so two items with
                // equal hash codes would produce a duplicate key.
                items(list, key = { it.hashCode() }) { item ->
                    Item(item)
                }
            }
            if (postitem != null)
                // The postitem is the last grid entry whenever it is given, so it is the entry
                // that trips the load-more check.
                item(span = StaggeredGridItemSpan.FullLine) {
                    postitem()
                }
        }
    }

    // The indicator is placed after the grid, so it draws above it at the top center of the
    // enclosing Box.
    PullRefreshIndicator(
        refreshing = isLoading.value,
        state = pullRefreshState,
        modifier = Modifier.align(Alignment.TopCenter),
        backgroundColor = grayExtraLite4
    )
}
