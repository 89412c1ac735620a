/*
 * Renders the Explore screen as a title header over a four-page horizontal pager, one page per
 * explore tab. The selected tab lives in pageStateFlow and is kept in step with the pager both
 * ways. Changes to the flow from outside scroll the pager, and swipes write the new tab back into
 * the flow. Each page's content comes from TabPageContent, which receives all the list sources,
 * loading state and event sink. Header clicks are turned into ExploreEvent values sent through
 * eventSink.
 */
package gartevo.sketchar.explorev3.ui

import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import kotlinx.coroutines.flow.MutableStateFlow

import gartevo.sketchar.R
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.base.table.room.entity.ChallengeLeader
import gartevo.sketchar.explorev3.ExploreEvent
import gartevo.sketchar.explorev3.ExploreViewModel
import gartevo.sketchar.shared.ui.grayExtraLite4
import gartevo.sketchar.shared.ui.sharedcomposables.StreakState
import gartevo.sketchar.shared.ui.sharedcomposables.TabHeader

@Composable
fun ExplorePage(
    animVisibilityScope: SharedTransitionScope,
    pageStateFlow: MutableStateFlow<ExploreViewModel.Tab>,
    streakFlow: State<StreakState>,
    eventSink: (ExploreEvent) -> Unit,
    isLoading: State<Boolean>,
    categoryListSource: SnapshotStateList<FeedItem.Contest>,
    challengeArchiveListSource: SnapshotStateList<FeedItem.Contest>,
    followingListSource: SnapshotStateList<FeedItem.PublicEntry>,
    featuredArtist: MutableState<FeedItem.PublicEntry?>,
    leaderBoardFlow: MutableStateFlow<List<ChallengeLeader>>,
) {
    // The list order sets the page indexes: FEATURED is page 0 and ART_CHALLENGES_ARCHIVE is page
    // 3. Both sync effects map between tab and page through this list.
    val tabs = arrayListOf(
        ExploreViewModel.Tab.FEATURED,
        ExploreViewModel.Tab.FOLLOWING,
        ExploreViewModel.Tab.CATEGORIES,
        ExploreViewModel.Tab.ART_CHALLENGES_ARCHIVE
    )

    // The page count comes from tabs.size, so it is 4. No initial page is passed, so the pager
    // starts on page 0.
    val pagerState = rememberPagerState(
    ) { tabs.size }


    // Keyed on the collected tab, so this restarts whenever the flow's value changes. The check
    // skips the scroll when the pager is already on that tab, as after a swipe that the other
    // effect just pushed.
    LaunchedEffect(pageStateFlow.collectAsState().value) {
        if (pageStateFlow.value != tabs[pagerState.currentPage])
            pagerState.scrollToPage(
                tabs.indexOf(
                    pageStateFlow.value
                )
            )
    }
    // Keyed on pagerState, so this runs once for the pager's lifetime. snapshotFlow emits the
    // current page at start and on every page change, pushing swipes back into the selection.
    LaunchedEffect(pagerState) {
        snapshotFlow { pagerState.currentPage }
            .collect {
                // MutableStateFlow ignores an emit equal to its current value, so echoing the page
                // chosen by the first effect does not re-trigger it.
                pageStateFlow.emit(tabs[it])
            }
    }
    Column (
        modifier = Modifier
            .background(grayExtraLite4),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
        )  {
        // Only the pro and profile callbacks forward events; the fourth argument is an empty
        // lambda.
        TabHeader(
            R.string.tabbar_explore,
            { eventSink(ExploreEvent.OnProClicked) },
            streakFlow,
            {},
            { eventSink(ExploreEvent.OnProfileClick) },
        )
        Box(
            contentAlignment = Alignment.TopCenter
        ) {
            // A beyondViewportPageCount of 1 keeps the pages on either side of the current one
            // composed, so adjacent tabs are ready before a swipe reaches them.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.fillMaxHeight(),
                beyondViewportPageCount = 1
            ) { page ->
                TabPageContent(
                    page, tabs, featuredArtist, followingListSource, categoryListSource,
                    challengeArchiveListSource, isLoading, eventSink, animVisibilityScope,
                    leaderBoardFlow, pagerState
                )
            }
            // Declared after the pager in the same Box, so it is drawn over the pager's top edge,
            // centred. It reads the same flow and pager state as the sync effects.
            ExplorePagerHeader(
                selectedTab = pageStateFlow,
                tabs = tabs,
                scrollState = pagerState
            )
        }

    }


}
