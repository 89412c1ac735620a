/*
 * Builds a screen of four tabbed collaboration pages inside a pull-to-refresh container, and each
 * page is backed by its own list source. The pager's current page is the single source of truth:
 * it triggers loading, highlights a tab and scrolls the tab row, while tab clicks animate the
 * pager to a page. Each page shows its source as a grid with its own remembered LazyGridState, or
 * shows an empty-state card when the source finished loading with no items. Refresh, the banner
 * and grid content all pass events to the one onEvent callback.
 */
package gartevo.sketchar.collab.ui.collabs

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import gartevo.sketchar.collab.CollabEvent
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.R
import gartevo.sketchar.account.compose.screenBackground
import gartevo.sketchar.collab.CollabTab
import gartevo.sketchar.collab.source.CurrentUserCollabListSource
import gartevo.sketchar.collab.source.LatestCollabListSource
import gartevo.sketchar.collab.source.PublicContestSource
import gartevo.sketchar.collab.source.UserCollabListSource
import gartevo.sketchar.navigation.content.LocalDeviceInfo
import gartevo.sketchar.navigation.content.SketcharTheme
import gartevo.sketchar.profile.ui.header.TabItem
import gartevo.sketchar.profile.ui.scroll_animation.StickyHeaderPager
import gartevo.sketchar.shared.datalist.DataListSource
import gartevo.sketchar.shared.ui.sharedcomposables.ImageLoadingBox
import gartevo.sketchar.shared.ui.sharedcomposables.PullRefreshIndicator
import gartevo.sketchar.ui.textP4medium

@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterialApi::class)
@Composable
public fun CollabsScreen(
    latestSource: LatestCollabListSource,
    mostLikedSource: PublicContestSource,
    followingSource: UserCollabListSource,
    myCollabsSource: CurrentUserCollabListSource,
    onEvent: (CollabEvent) -> Unit,
    loading: State<Boolean>,
    loadingInCenter: State<Boolean>,
    isRefreshing: State<Boolean>,
) {
    // This order fixes page indices, so pager page i, tabGridStates[i] and tabs[i] always refer to
    // the same tab.
    val tabs = remember {
        listOf(CollabTab.LATEST, CollabTab.MOST_LIKED, CollabTab.FOLLOWING, CollabTab.MY_COLLABS)
    }
    val pagerState = rememberPagerState(pageCount = { tabs.size })
    // Each page gets its own grid state, and the states are created once, so each tab keeps its
    // scroll position across page switches. With four tabs the valid pageIndex values are 0 to 3.
    val tabGridStates = remember {
        ArrayList<LazyGridState>().apply { repeat(tabs.size) { add(LazyGridState()) } }
    }
    val scope = rememberCoroutineScope()

    // Runs again each time the current page changes, so a tab's source loads only once it is first
    // shown; an already filled list is left alone when the user returns.
    LaunchedEffect(pagerState.currentPage) {
        LoadInitialCollabs(tabs, pagerState, latestSource, mostLikedSource, followingSource, myCollabsSource)
    }

    // Reading the value here makes this composable recompose when refreshing changes, so
    // rememberPullRefreshState always receives the current flag.
    val isRefreshingVal = isRefreshing.value
    // Keyed on onEvent, so the same action instance is reused until the callback itself changes.
    val onRefresh = remember(onEvent) { EventEmitterAction(onEvent) }
    val pullRefreshState = rememberPullRefreshState(isRefreshingVal, onRefresh)

    // The pull-to-refresh modifier is always enabled, and it wraps the pager, the spinner and the
    // indicator together.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = 78.dp)
            .pullRefresh(pullRefreshState, true),
    ) {
        val backgroundColor = SketcharTheme.screenBackground
        StickyHeaderPager(
            pagerState = pagerState,
            list = tabGridStates,
            hideHeader = { AddCollabBanner(onEvent = { BannerClickHandler(onEvent)() }) },
            stickyHeader = {
                CollabTabs(tabs, pagerState) { index ->
                    scope.launch { pagerState.animateScrollToPage(index) }
                }
            },
            gridElements = { pageIndex, gridState ->
                CollabsSortedGridContent(
                    source = sourceForTab(latestSource, mostLikedSource, followingSource, myCollabsSource, tabs[pageIndex]),
                    onEvent = onEvent,
                    gridStateHolder = gridState,
                )
            },
            color = backgroundColor,
        )
        // The centered spinner covers the whole box and fades in and out while loadingInCenter is
        // true.
        AnimatedVisibility(
            visible = loadingInCenter.value,
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
        }
        // It is declared last, so it draws above the pager and the spinner at the top center.
        PullRefreshIndicator(isRefreshing.value, pullRefreshState, Modifier.align(Alignment.TopCenter))
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun CollabTabs(tabs: List<CollabTab>, pagerState: PagerState, onTabClick: (Int) -> Unit) {
    val isTablet = LocalDeviceInfo.current.isTablet
    val scrollState = rememberScrollState()
    Row(
        modifier = Modifier
            .background(SketcharTheme.screenBackground)
            .fillMaxWidth()
            .horizontalScroll(scrollState)
            .padding(vertical = 4.dp),
        horizontalArrangement = Arrangement.Start,
    ) {
        tabs.forEachIndexed { i, t ->
            val tabOffset = remember { mutableFloatStateOf(0f) }
            // derivedStateOf changes only when the comparison flips, so a tab reacts when it gains
            // or loses selection, not on every page change.
            val selected = remember { derivedStateOf { pagerState.currentPage == i } }
            // scroll the tab row so that the selected tab is visible
            LaunchedEffect(selected.value) {
                // The target is the tab's left edge in pixels. For example, a tab at x = 340
                // scrolls the row by 340, which puts that tab at the row's start.
                if (selected.value) scrollState.animateScrollTo(tabOffset.floatValue.toInt())
            }
            TabItem(
                tabNameRes = when (t) {
                    CollabTab.LATEST -> R.string.multiplayer_latest
                    CollabTab.MOST_LIKED -> R.string.multiplayer_mostliked
                    CollabTab.FOLLOWING -> R.string.multiplayer_following
                    CollabTab.MY_COLLABS -> R.string.collabs_my_tab
                },
                selected = selected.value,
                followed = false,
                modifier = Modifier
                    .padding(start = if (i == 0) (if (isTablet) 24.dp else 10.dp) else 0.dp)
                    .onGloballyPositioned { tabOffset.floatValue = it.positionInParent().x },
                onTabClicked = { onTabClick(i) },
            )
        }
    }
}

/**
 * The when must cover every CollabTab, so a new tab value will not compile until it is mapped to a
 * source here.
 */
fun sourceForTab(
    latestSource: LatestCollabListSource,
    mostLikedSource: PublicContestSource,
    followingSource: UserCollabListSource,
    myCollabsSource: CurrentUserCollabListSource,
    tab: CollabTab,
): DataListSource<FeedItem.Contest> = when (tab) {
    CollabTab.LATEST -> latestSource
    CollabTab.MOST_LIKED -> mostLikedSource
    CollabTab.FOLLOWING -> followingSource
    CollabTab.MY_COLLABS -> myCollabsSource
}

/**
 * There are three visible outcomes. Empty and idle shows a message card. Otherwise a grid is
 * shown. Empty and loading adds a loading overlay on top of an empty grid.
 */
@Composable
fun CollabsSortedGridContent(
    source: DataListSource<FeedItem.Contest>,
    onEvent: (CollabEvent) -> Unit,
    gridStateHolder: LazyGridState,
) {
    val isTablet = LocalDeviceInfo.current.isTablet
    val items = source.list
    val gridPadding = if (isTablet) 24.dp else 12.dp
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(SketcharTheme.screenBackground),
    ) {
        // An empty list only counts as "no collabs" once loading has finished. An empty list that
        // is still loading falls through to the grid branch.
        if (items.isEmpty() && !source.isLoading.value) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = gridPadding, vertical = 24.dp)
                    .height(100.dp)
                    .background(SketcharTheme.colors.cardBackground, RoundedCornerShape(12.dp))
                    .padding(16.dp),
            ) {
                Text(
                    text = stringResource(R.string.multiplayer_no_collabs),
                    modifier = Modifier.align(Alignment.Center),
                    style = textP4medium,
                )
            }
        } else {
            // The grid uses two columns on tablets and one on phones, and 250dp of space follows
            // the last row.
            LazyVerticalGrid(
                columns = GridCells.Fixed(if (isTablet) 2 else 1),
                state = gridStateHolder,
                contentPadding = PaddingValues(start = gridPadding, top = 12.dp, end = gridPadding, bottom = 250.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // CollabsGridBuilder returns a function, which is applied to this grid scope to
                // add the items.
                CollabsGridBuilder(items, source, onEvent)(this)
            }
        }
        // The overlay is drawn after the grid in the same box, and only when there are no items
        // yet, so reloading a filled list keeps its items visible.
        if (source.isLoading.value && items.isEmpty()) ImageLoadingBox()
    }
}
