package gartevo.sketchar.explorev3.ui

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
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

import gartevo.sketchar.R
import gartevo.sketchar.contests.data.ChallengeLeader
import gartevo.sketchar.explorev3.ExploreEvent
import gartevo.sketchar.explorev3.ExploreViewModel
import gartevo.sketchar.explorev3.ui.categories.CategoriesList
import gartevo.sketchar.explorev3.ui.challenge_archive.ChallengeArchive
import gartevo.sketchar.explorev3.ui.featured.FeaturedList
import gartevo.sketchar.explorev3.ui.follow.FollowList
import gartevo.sketchar.growthplan.ui.StreakState
import gartevo.sketchar.shared.datalist.DataListItem
import gartevo.sketchar.shared.ui.LazyLoading
import gartevo.sketchar.shared.ui.grayExtraLite4
import gartevo.sketchar.shared.ui.sharedcomposables.TabHeader

@Composable
fun ExplorePage(
    selected: MutableStateFlow<ExploreViewModel.ExploreTab>,
    streakState: State<StreakState>,
    onUEvent: (ExploreEvent) -> Unit,
    isLoading: State<Boolean>,
    categoriesList: SnapshotStateList<DataListItem.Contest>,
    challengeArchieveList: SnapshotStateList<DataListItem.Contest>,
    followingList: SnapshotStateList<DataListItem.PublicEntry>,
    featuredArtist: MutableState<DataListItem.PublicEntry?>,
    leadersFlow:MutableStateFlow<List<ChallengeLeader>>,
) {
    // This order defines the page indices. The pager, the header and the hard-coded index used by
    // the Following page all rely on it.
    val tabs = arrayListOf(
        ExploreViewModel.ExploreTab.FEATURED,
        ExploreViewModel.ExploreTab.FOLLOWING,
        ExploreViewModel.ExploreTab.CATEGORIES,
        ExploreViewModel.ExploreTab.ART_CHALLENGES_ARCHIVE
    )

    val pagerState = rememberPagerState(
    ) { tabs.size }


    // Restarts whenever the selected tab changes. The inequality check skips the scroll when the
    // pager already shows that tab, which is the case when the change came from the page collector
    // below. This keeps the two-way sync from looping.
    LaunchedEffect(selected.collectAsState().value) {
        if (selected.value != tabs[pagerState.currentPage])
            pagerState.scrollToPage(
                tabs.indexOf(
                    selected.value
                )
            )
    }
    // Keyed on pagerState, so this runs once for the pager's lifetime. snapshotFlow emits the
    // current page at start and on every page change, pushing swipes back into selected.
    LaunchedEffect(pagerState) {
        snapshotFlow { pagerState.currentPage }
            .collect {
                selected.emit(tabs[it])
            }
    }
    Column (
        modifier = Modifier
            .background(grayExtraLite4),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
        )  {
        TabHeader(
            title = R.string.tabbar_explore,
            onProClick = { onUEvent(ExploreEvent.OnProClicked) },
            streakState = streakState,
            onStreakClick = {},
            onProfileClick = {
                onUEvent(ExploreEvent.OnProfileClick)
            },
        )
        Box(
            contentAlignment = Alignment.TopCenter
        ) {
            // One extra page on each side stays composed, so swiping to a neighbouring tab does
            // not rebuild its list.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.fillMaxHeight(),
                beyondViewportPageCount = 1
            ) { page ->
                val tab = tabs[page]
                when (tab) {
                    ExploreViewModel.ExploreTab.FEATURED -> {
                        // onNavigate jumps straight to the target tab's page without animation.
                        // The index comes from the tabs list.
                        FeaturedList(
                            featuredCreator = featuredArtist,
                            followingList = followingList,
                            categoriesList = categoriesList,
                            challengeArchive = challengeArchieveList,
                            isLoading = isLoading,
                            onUEvent = onUEvent,
                            onNavigate = { scrollTo ->
                                pagerState.scrollToPage(tabs.indexOf(scrollTo))
                            }
                        )
                    }

                    ExploreViewModel.ExploreTab.FOLLOWING -> {
                        LazyLoading(delay = 500L) {
                            // The scroll animation runs in a scope tied to this page's
                            // composition, so leaving the page cancels it.
                            val scope = rememberCoroutineScope()
                            FollowList(
                                followings = followingList,
                                isLoading = isLoading,
                                onGotoMembersPage = {
                                    scope.launch {
                                        // Index 2 is CATEGORIES only while the tabs list keeps its
                                        // current order.
                                        pagerState.animateScrollToPage(2)
                                    }
                                },
                                onUEvent = onUEvent
                            )
                        }
                    }
                    ExploreViewModel.ExploreTab.CATEGORIES -> {
                        CategoriesList(
                            categoriesList = categoriesList,
                            isLoading = isLoading,
                            onUEvent = onUEvent
                        )
                    }

                    ExploreViewModel.ExploreTab.ART_CHALLENGES_ARCHIVE -> {
                        ChallengeArchive(
                            challengeArchive = challengeArchieveList,
                            leaders = leadersFlow,
                            isLoading = isLoading,
                            onUEvent = onUEvent
                        )
                    }
                }
            }
            // Drawn after the pager in the same Box, so the header overlays the top of the pages.
            ExplorePagerHeader(
                selected = selected,
                tabs = tabs,
                pagerState = pagerState
            )
        }

    }


}
