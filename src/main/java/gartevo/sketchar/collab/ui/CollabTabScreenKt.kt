package gartevo.sketchar.collab.ui

import androidx.compose.animation.O1
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.d2
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.t0
import androidx.compose.foundation.y
import kotlinx.coroutines.flow.D0
import gartevo.sketchar.R
import gartevo.sketchar.account.compose.ComposeHelpers
import gartevo.sketchar.collab.CollabEvent
import gartevo.sketchar.collab.CollabTab2
import gartevo.sketchar.collab.CollabTabViewModel
import gartevo.sketchar.collab.source.CurrentUserCollabListSource
import gartevo.sketchar.collab.source.FeaturedCollabListSource
import gartevo.sketchar.collab.source.LatestCollabListSource
import gartevo.sketchar.collab.source.PublicContestSource
import gartevo.sketchar.collab.source.RoomListSource
import gartevo.sketchar.collab.source.UserCollabListSource
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.shared.ui.extension.topInsetPadding
import gartevo.sketchar.shared.ui.sharedcomposables.Header

@Composable
fun O1.CollabTabContent(
    selected: D0<CollabTab2>,
    streakState: d2<Boolean?>,
    onEvent: (CollabEvent) -> Unit,
    isLoading: d2<Boolean?>,
    collabsListSource: CurrentUserCollabListSource,
    rooms: SnapshotStateList<RoomDto?>,
    loadingInCenter: d2<Boolean?>,
    latestRoomSource: RoomListSource,
    mostLikedRoomSource: RoomListSource,
    myRoomsSource: RoomListSource,
    followingRoomSource: RoomListSource,
    roomSearchQuery: D0<String?>,
    onRoomSearchChanged: (String?) -> String?,
    latestCollabSource: LatestCollabListSource,
    mostLikedCollabSource: PublicContestSource,
    featuredCollabSource: FeaturedCollabListSource,
    followingCollabSource: UserCollabListSource,
    isRoomsRefreshing: d2<Boolean?>,
    isCollabsRefreshing: d2<Boolean?>,
    challengeActiveList: SnapshotStateList<ChallengeEntity?>,
    challengeArchiveList: SnapshotStateList<ChallengeEntity?>,
    challengesLoading: d2<Boolean?>
) {
    // Page index equals position in this list; the pager, the tab row and both sync effects share
    // it, so reordering changes which tab each page shows.
    var arrayList = arrayListOf(CollabTab2.FEATURED, CollabTab2.CHALLENGES, CollabTab2.ROOM, CollabTab2.COLLABS)
    val index = arrayList.indexOf(selected.value)
    // indexOf gives -1 when the selected tab is not listed; the pager then starts on page 0,
    // FEATURED.
    val pagerState = rememberPagerState(
        initialPage = if (index < 0) 0 else index,
        pageCount = TabCountFunction(arrayList)
    )
    // Keep the pager and the selected tab in sync in both directions
    LaunchedEffect(selected.collectAsState().value) {
        // Restarts each time the collected selection changes and moves the pager to that tab's
        // index.
        SyncScrollToSelectedCoroutine(selected, arrayList, pagerState)
    }
    // Keyed on the pager state, so it starts once per pager and keeps writing swiped pages back
    // into the selection.
    LaunchedEffect(pagerState) {
        ObservePageChangesCoroutine(pagerState, selected, arrayList)
    }
    // The inset padding comes after the background, so the theme colour also fills the top inset
    // area.
    val modifier = y.b(
        Modifier,
        ComposeHelpers.themeColorFromEditor(NavContentLocals),
        t0.a
    ).topInsetPadding(true)
    Column(
        modifier = modifier
    ) {
        Header(
            R.string.main_tabbar_collab, 
            OnEventRetryClick(onEvent), 
            streakState, 
            OnEventSettingsClick(onEvent), 
            OnEventCloseClick(onEvent)
        )
        Box(
            modifier = Modifier
        ) {
            // One page on each side stays composed, so a neighbouring tab's list is ready before
            // it is swiped in.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.fillMaxWidth(),
                beyondViewportPageCount = 1
            ) { index ->
                CollabTabPagerContent(arrayList, mostLikedCollabSource, featuredCollabSource, challengeActiveList, rooms, isLoading, onEvent, this@CollabTabContent, challengeArchiveList, challengesLoading, roomSearchQuery, latestRoomSource, mostLikedRoomSource, myRoomsSource, followingRoomSource, loadingInCenter, onRoomSearchChanged, isRoomsRefreshing, latestCollabSource, followingCollabSource, collabsListSource, isCollabsRefreshing, pagerState)
            }
            // Placed after the pager in the same Box, so the tab row draws on top of the pages.
            CollabTabRowComposable.CollabTabRow(selected, arrayList, pagerState)
        }
    }
}

@Composable
fun O1.CollabTabScreen(
    viewModel: CollabTabViewModel,
    onEvent: (CollabEvent) -> Unit
) {
    CollabTabContent(
        selected = viewModel.selectedTab,
        streakState = viewModel.showEmptyState,
        onEvent = onEvent,
        isLoading = viewModel.isLoading,
        collabsListSource = viewModel.collabsListSource,
        rooms = viewModel.rooms,
        loadingInCenter = viewModel.isLoadingInCenter,
        latestRoomSource = viewModel.latestRoomSource,
        mostLikedRoomSource = viewModel.mostLikedRoomSource,
        myRoomsSource = viewModel.myRoomsSource,
        followingRoomSource = viewModel.followingRoomSource,
        roomSearchQuery = viewModel.roomSearchQuery,
        onRoomSearchChanged = RoomSearchChangedReference(viewModel),
        latestCollabSource = viewModel.latestCollabSource,
        mostLikedCollabSource = viewModel.mostLikedCollabSource,
        featuredCollabSource = viewModel.featuredCollabSource,
        followingCollabSource = viewModel.followingCollabSource,
        isRoomsRefreshing = viewModel.isRoomsRefreshing,
        isCollabsRefreshing = viewModel.isCollabsRefreshing,
        challengeActiveList = viewModel.challengeListSource.list,
        challengeArchiveList = viewModel.challengeArchiveListSource.list,
        challengesLoading = viewModel.challengesLoading
    )

    // Drawn after the tab content so the picker sits above it; it stays while the flag is true.
    if (viewModel.showTemplateDialog.value) {
        CollabPicker(
            onContest = SendContestEvent(onEvent),
            onPublic = SendPublicEvent(onEvent),
            onPrivate = SendPrivateEvent(onEvent)
        )
    }

    if (viewModel.showProjectPicker.value) {
        // Selection, dismissal, search and paging are only sent as events; the sheet never changes
        // the view model itself.
        CollabSheets.ProjectListSheet(
            projects = viewModel.projects,
            hasMore = viewModel.hasMoreProjects.value,
            onProjectSelected = SendLongValueEvent(onEvent),
            onDismiss = SendDismissEvent(onEvent),
            onSearch = SendSearchEvent(onEvent),
            onLoadMore = SendLoadMoreEvent(onEvent)
        )
    }
}
