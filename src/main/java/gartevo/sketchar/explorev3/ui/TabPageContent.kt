/*
 * Draws one pager page by looking up its Tab and passing the shared lists, loading flag and event
 * callback to that tab's content. Pages can also move the pager: Featured jumps to a tab by value,
 * and Following animates to a fixed index.
 */
package gartevo.sketchar.explorev3.ui

import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.base.table.room.entity.ChallengeLeader
import gartevo.sketchar.explorev3.ExploreEvent
import gartevo.sketchar.explorev3.ExploreViewModel.Tab
import gartevo.sketchar.explorev3.ui.categories.CategoriesList
import gartevo.sketchar.explorev3.ui.challenge_archive.ChallengeArchiveContent
import gartevo.sketchar.explorev3.ui.featured.FeaturedContent
import gartevo.sketchar.explorev3.ui.follow.Content
import gartevo.sketchar.shared.ui.DelayedSkeleton

@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun PagerScope.TabPageContent(
    page: Int,
    tabs: ArrayList<Tab>,
    featuredArtist: MutableState<FeedItem.PublicEntry?>,
    followingList: SnapshotStateList<FeedItem.PublicEntry>,
    categoriesList: SnapshotStateList<FeedItem.Contest>,
    challengeArchieveList: SnapshotStateList<FeedItem.Contest>,
    isLoading: State<Boolean>,
    onUEvent: (ExploreEvent) -> Unit,
    explorePageScope: SharedTransitionScope,
    leadersFlow: MutableStateFlow<List<ChallengeLeader>>,
    scrollState: PagerState
) {
    // page must be a valid index of tabs, so the pager's page count has to match the list size.
    val tab = tabs[page]

    // A tab with no branch here gets an empty page.
    when (tab) {
        Tab.FEATURED -> FeaturedContent(
            featuredArtist,
            followingList,
            categoriesList,
            challengeArchieveList,
            isLoading,
            onUEvent,
        ) {
            // The requested tab's position in tabs is its page, so reordering tabs changes where
            // this jump lands.
            val index = tabs.indexOf(it)
            scrollState.scrollToPage(index)
        }

        Tab.FOLLOWING -> {
            DelayedSkeleton(delay = 500L) {
                // A scope is needed because the click callback is a plain function but
                // animateScrollToPage suspends. The target is always page 2, whatever tab sits
                // there.
                val scope = rememberCoroutineScope()
                Content(
                    followingList,
                    isLoading,
                    { scope.launch { scrollState.animateScrollToPage(2) } },
                    onUEvent
                )
            }
        }

        Tab.CATEGORIES -> CategoriesList(
            categoriesList = categoriesList,
            isLoading = isLoading,
            onUiEvent = onUEvent
        )

        // ChallengeArchiveContent is an extension on SharedTransitionScope, so it is called on
        // explorePageScope.
        Tab.ART_CHALLENGES_ARCHIVE -> explorePageScope.ChallengeArchiveContent(
            challengeArchieveList,
            leadersFlow,
            isLoading,
            onUEvent
        )

        else -> {}
    }
}
