/*
 * Shows collaborative rooms in a horizontal pager with one page per sort tab, each page a grid fed
 * by its own RoomListSource. RoomsList builds the tab list, pager state and one grid state per
 * tab, then hands them to ScrollWithHeaders together with a create-room banner and a sticky block
 * holding the search field and tab strip. pagerState is the shared selection: tab clicks animate
 * it, RoomSortTabs highlights from its current page, and a page change triggers a reload when that
 * page's source is still empty. Pull-to-refresh and the centered loader are overlays driven by
 * State values owned by the caller.
 */
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class, androidx.compose.material.ExperimentalMaterialApi::class)

package gartevo.sketchar.collab.ui.rooms

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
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
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import kotlinx.coroutines.launch
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import gartevo.sketchar.R
import gartevo.sketchar.collab.CollabEvent
import gartevo.sketchar.collab.CollabRoomSort
import gartevo.sketchar.collab.source.RoomListSource
import gartevo.sketchar.navigation.content.LocalDeviceInfo
import gartevo.sketchar.profile.ui.header.ProfileTabbarHeader
import gartevo.sketchar.profile.ui.scroll_animation.ScrollWithHeaders
import gartevo.sketchar.shared.ui.grayExtraLite4
import gartevo.sketchar.shared.ui.sharedcomposables.LoaderInCenter
import gartevo.sketchar.ui.textP5medium

/**
 * tabs, gridStates and the pager all use the same index, so page i shows tabs[i] and keeps its
 * scroll position in gridStates[i]; the pager lists three of the four CollabRoomSort values, so
 * FOLLOWING never gets a page here.
 */
@Composable
fun RoomsList(
    latestSource: RoomListSource,
    mostLikedSource: RoomListSource,
    myRoomsSource: RoomListSource,
    followingSource: RoomListSource,
    onEvent: (CollabEvent) -> Unit,
    loadingInCenter: State<Boolean>,
    searchQuery: State<String>,
    onSearchChanged: (String) -> Unit,
    isRefreshing: State<Boolean>,
) {
    val tabs = remember {
        listOf(CollabRoomSort.LATEST, CollabRoomSort.MOST_LIKED, CollabRoomSort.MY_ROOMS)
    }
    val pagerState = rememberPagerState(pageCount = { tabs.size })
    // The ArrayList is created once per composition, so each tab's LazyGridState, and with it its
    // scroll offset, survives switching pages and back.
    val gridStates = remember { tabs.mapTo(ArrayList()) { LazyGridState() } }
    val coroutineScope = rememberCoroutineScope()
    // Keyed on the current page, so the effect restarts on every page change, and a pending
    // three-second wait for the previous page is cancelled along with its coroutine.
    LaunchedEffect(pagerState.currentPage) {
        val source = sourceForTab(
            latestSource, mostLikedSource, followingSource, myRoomsSource,
            tabs[pagerState.currentPage]
        )
        if (source.list.isEmpty()) {
            // If the first load came back empty, retry once after a short delay.
            source.reload(0)
            // The second reload only happens when the source is still empty and reports that it is
            // not loading, so a request still in flight is not repeated.
            if (source.list.isEmpty() && !source.isLoading.value) {
                delay(3000)
                source.reload(0)
            }
        }
    }
    // Reading the value here makes RoomsList recompose when refreshing starts or stops, which
    // feeds the new flag into rememberPullRefreshState.
    val ref = isRefreshing.value
    // Remembered on onEvent so the refresh lambda keeps the same identity across recompositions
    // unless the caller passes a different handler.
    val onRefresh = remember(onEvent) {
        { onEvent(CollabEvent.ClearAndLoad) }
    }
    val pullRefreshState = rememberPullRefreshState(ref, onRefresh)

    // pullRefresh on the outer Box makes the whole list area respond to the pull gesture, while
    // the later children are drawn on top of the scrolling content.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = 78.dp)
            .pullRefresh(pullRefreshState)
    ) {
        ScrollWithHeaders(
            pagerState = pagerState,
            scrollStateArray = gridStates,
            hideHeader = { mod ->
                Box(modifier = mod.padding(horizontal = 12.dp, vertical = 8.dp)) {
                    CreateRoomBanner(onEvent = onEvent)
                }
            },
            stickyHeader = {
                Column(
                    modifier = Modifier.background(grayExtraLite4),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    RoomSearchField(
                        searchQuery = searchQuery,
                        onSearchChanged = onSearchChanged,
                        modifier = Modifier.padding(horizontal = 12.dp, vertical = 4.dp),
                    )
                    // Clicks only start an animated pager scroll in the composition's coroutine
                    // scope, and the highlighted tab then follows pagerState.currentPage rather
                    // than the click itself.
                    RoomSortTabs(
                        tabs = tabs,
                        pagerState = pagerState,
                        onTabClick = { index ->
                            coroutineScope.launch { pagerState.animateScrollToPage(index) }
                        },
                    )
                }
            },
            gridElements = { index, gridState ->
                val source = sourceForTab(latestSource, mostLikedSource, followingSource, myRoomsSource, tabs[index])
                RoomsSortedGrid(source, onEvent, gridState)
            },
        )
        // Composed after ScrollWithHeaders, so the fading loader is drawn over the grid whenever
        // loadingInCenter is true.
        AnimatedVisibility(visible = loadingInCenter.value, enter = fadeIn(), exit = fadeOut()) {
            LoaderInCenter()
        }
        // Placed last and aligned to the top center, so the indicator is drawn above both the
        // content and the centered loader.
        PullRefreshIndicator(
            refreshing = isRefreshing.value,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter),
            backgroundColor = grayExtraLite4,
        )
    }
}

/**
 * An exhaustive when over CollabRoomSort, so every tab value, including ones missing from the pager's
 * tab list, must map to a source.
 */
internal fun sourceForTab(
    latest: RoomListSource,
    mostLiked: RoomListSource,
    following: RoomListSource,
    myRooms: RoomListSource,
    tab: CollabRoomSort,
): RoomListSource = when (tab) {
    CollabRoomSort.LATEST -> latest
    CollabRoomSort.MOST_LIKED -> mostLiked
    CollabRoomSort.FOLLOWING -> following
    CollabRoomSort.MY_ROOMS -> myRooms
}

/**
 * Draws the tabs in a horizontally scrollable row, with selection taken from
 * pagerState.currentPage, so swiping the pager and clicking a tab both move the highlight.
 */
@Composable
internal fun RoomSortTabs(
    tabs: List<CollabRoomSort>,
    pagerState: PagerState,
    onTabClick: (Int) -> Unit,
) {
    val tabScrollState = rememberScrollState()
    Row(
        modifier = Modifier
            .background(grayExtraLite4)
            .fillMaxWidth()
            .horizontalScroll(tabScrollState)
            .padding(vertical = 4.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        tabs.forEachIndexed { index, tab ->
            val xOffset = remember { mutableFloatStateOf(0f) }
            // derivedStateOf turns the page number into a per-tab boolean, so a tab only sees a
            // change when its own selection flips; remember has no keys, so pagerState and index
            // are captured from the first composition of this position.
            val isSelectedCurrentTab = remember { derivedStateOf { pagerState.currentPage == index } }

            // Bring the selected tab into view in the horizontal tab strip.
            LaunchedEffect(isSelectedCurrentTab.value) {
                if (isSelectedCurrentTab.value) {
                    // xOffset is the tab's x position minus its width, so scrolling to it leaves
                    // about one tab width visible before the selected tab: a tab at x = 300 that
                    // is 120 wide scrolls the strip to 180. Before the first layout pass the
                    // offset is still 0.
                    tabScrollState.animateScrollTo(xOffset.floatValue.toInt())
                }
            }
            // An exhaustive when over CollabRoomSort, so every sort value needs a title string,
            // including the ones the pager does not show.
            val titleRes = when (tab) {
                CollabRoomSort.LATEST -> R.string.multiplayer_latest
                CollabRoomSort.MOST_LIKED -> R.string.multiplayer_mostliked
                CollabRoomSort.FOLLOWING -> R.string.multiplayer_following
                CollabRoomSort.MY_ROOMS -> R.string.multiplayer_myrooms
            }
            // The click lambda is remembered on onTabClick and index, so each tab's handler stays
            // stable across recompositions.
            ProfileTabbarHeader(
                titleId = titleRes,
                isSelected = isSelectedCurrentTab.value,
                isLocked = false,
                modifier = Modifier
                    .padding(start = if (index == 0) 10.dp else 0.dp)
                    .onGloballyPositioned { xOffset.floatValue = it.positionInParent().x - it.size.width },
                onTabClicked = remember(onTabClick, index) { { onTabClick(index) } },
            )
        }
    }
}

/**
 * Has three outcomes: an empty, idle source shows a "no rooms" card instead of the grid, otherwise
 * the grid is shown, and while an empty source is loading a centered loader is drawn over the
 * still-empty grid.
 */
@Composable
internal fun RoomsSortedGrid(
    source: RoomListSource,
    onEvent: (CollabEvent) -> Unit,
    gridState: LazyGridState,
) {
    val dt = LocalDeviceInfo.current
    val listRooms = source.list
    // Tablets get 24dp and other devices 12dp of side padding, used for both the empty card and
    // the grid.
    val horizontalPadding = if (dt.isTablet) 24.dp else 12.dp

    Box(modifier = Modifier.fillMaxSize().background(grayExtraLite4)) {
        if (listRooms.isEmpty() && !source.isLoading.value) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = horizontalPadding, vertical = 24.dp)
                    .height(100.dp)
                    .background(grayExtraLite4, RoundedCornerShape(12.dp))
                    .padding(16.dp),
            ) {
                Text(
                    text = stringResource(R.string.multiplayer_no_rooms),
                    modifier = Modifier.align(Alignment.Center),
                    style = textP5medium,
                )
            }
            // Leaves only the Box content lambda, so neither the grid nor the loader is composed
            // while the empty card is shown.
            return@Box
        }

        // A single fixed column makes the grid behave like a list, and the 250dp bottom padding
        // lets the last cell scroll well clear of the bottom edge.
        LazyVerticalGrid(
            columns = GridCells.Fixed(1),
            state = gridState,
            contentPadding = PaddingValues(
                start = horizontalPadding,
                top = 12.dp,
                end = horizontalPadding,
                bottom = 250.dp,
            ),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Room cells, then a load-more cell while fewer rooms are loaded than the server total
            // (20 of 57 shows it, 57 of 57 does not).
            RoomsGridContent(listRooms, source, onEvent)(this)
        }

        // Only covers the first load; once rooms are listed, no overlay is drawn while more load.
        if (source.isLoading.value && listRooms.isEmpty()) {
            LoaderInCenter()
        }
    }
}

/**
 * A controlled field: the text shown is always searchQuery.value, and each keystroke goes to
 * onSearchChanged, so typed text only appears once the caller updates searchQuery.
 */
@Composable
internal fun RoomSearchField(
    searchQuery: State<String>,
    onSearchChanged: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    val query = searchQuery.value
    // Transparent background and indicator colors remove the default fill and underline, so the
    // rounded gray background set on the modifier is the only visible shape.
    val textFieldColors = TextFieldDefaults.textFieldColors(
        textColor = Color.Black,
        backgroundColor = Color.Transparent,
        focusedIndicatorColor = Color.Transparent,
        unfocusedIndicatorColor = Color.Transparent,
        disabledIndicatorColor = Color.Transparent,
    )
    // The caller's modifier is applied first, so its padding sits outside the 45dp rounded
    // background, while the 4dp start padding added afterwards falls inside it.
    TextField(
        value = query,
        onValueChange = remember(onSearchChanged) { { onSearchChanged(it) } },
        modifier = modifier
            .height(45.dp)
            .fillMaxWidth()
            .background(Color(0xFFE5E5EA), RoundedCornerShape(16.dp))
            .padding(start = 4.dp),
        placeholder = { Text(text = stringResource(R.string.multiplayer_search)) },
        colors = textFieldColors,
    )
}
