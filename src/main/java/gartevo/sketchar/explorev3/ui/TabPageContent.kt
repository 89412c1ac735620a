package gartevo.sketchar.explorev3.ui

import androidx.compose.animation.O1
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.F0
import androidx.compose.runtime.d2
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import gartevo.sketchar.base.Contest
import gartevo.sketchar.base.PublicEntry
import gartevo.sketchar.base.table.room.entity.ChallengeLeader
import gartevo.sketchar.explorev3.ExploreEvent
import gartevo.sketchar.explorev3.ExploreViewModel.Tab
import gartevo.sketchar.explorev3.ui.categories.CategoriesRow
import gartevo.sketchar.explorev3.ui.challenge_archive.ChallengeArchiveContent
import gartevo.sketchar.explorev3.ui.featured.FeaturedContent
import gartevo.sketchar.explorev3.ui.follow.Content
import gartevo.sketchar.shared.ui.DelayedSkeleton

@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun PagerScope.TabPageContent(
    page: Int,
    tabs: ArrayList<Tab>,
    featuredArtist: F0<PublicEntry>,
    followingList: SnapshotStateList<PublicEntry>,
    categoriesList: SnapshotStateList<Contest>,
    challengeArchieveList: SnapshotStateList<Contest>,
    isLoading: d2<Boolean>,
    onUEvent: (ExploreEvent) -> Unit,
    explorePageScope: O1,
    leadersFlow: MutableStateFlow<List<ChallengeLeader>>,
    scrollState: PagerState
) {
    // page must be a valid index into tabs, or this throws.
    val tab = tabs[page]

    // Any tab not listed below renders nothing.
    when (tab) {
        // changeScreen jumps to the tab's index in tabs without animating, so it keeps working if
        // the tab order changes.
        Tab.FEATURED -> FeaturedContent(
            featuredArtistState = featuredArtist,
            followList = followingList,
            categoriesList = categoriesList,
            leadersList = challengeArchieveList,
            isLoading = isLoading,
            onUEvent = onUEvent,
            changeScreen = {
                val index = tabs.indexOf(it)
                scrollState.scrollToPage(index)
            },
        )

        // This tab also receives followingList, like FEATURED above.
        Tab.FOLLOWING -> {
            DelayedSkeleton(delayMs = 500) {
                // The scope belongs to this composition, so a scroll it launches is cancelled when
                // the content leaves. onAddArtist is a plain callback, so it has to launch the
                // suspend scroll.
                val scope = rememberCoroutineScope()
                // onAddArtist animates to fixed page index 2 instead of looking it up in tabs.
                Content(
                    followingList = followingList,
                    isLoading = isLoading,
                    onAddArtist = { scope.launch { scrollState.animateScrollToPage(2) } },
                    onUEvent = onUEvent
                )
            }
        }

        Tab.CATEGORIES -> CategoriesRow(
            categoriesList = categoriesList,
            isLoading = isLoading,
            onUEvent = onUEvent
        )

        // This tab receives challengeArchieveList as leadersList, the same list FEATURED gets.
        Tab.ART_CHALLENGES_ARCHIVE -> ChallengeArchiveContent(
            explorePageScope = explorePageScope,
            leadersList = challengeArchieveList,
            leadersFlow = leadersFlow,
            isLoading = isLoading,
            onUEvent = onUEvent
        )

        else -> {}
    }
}
