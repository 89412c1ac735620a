/*
 * Builds the collab tab: a header above a horizontal pager with a tab row, where the current page
 * is kept in step with a shared selected-tab flow. CollabTabScreen reads each list, source and
 * loading state from the view model and hands them to CollabTabContent. It then adds a picker and
 * a project sheet that are shown only while the view model's flags are set. The pager content, the
 * tab row and both sync coroutines receive the same tab list, so they agree on which tab each page
 * index means. Callbacks for the header, picker and sheet are all built from onEvent.
 */
package gartevo.sketchar.collab.ui

import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.foundation.background
import kotlinx.coroutines.flow.MutableStateFlow
import gartevo.sketchar.R
import gartevo.sketchar.account.compose.ComposeHelpers
import gartevo.sketchar.collab.CollabEvent
import gartevo.sketchar.collab.CollabPagerTab
import gartevo.sketchar.collab.CollabTabViewModel
import gartevo.sketchar.collab.source.CurrentUserCollabListSource
import gartevo.sketchar.collab.source.FeaturedCollabListSource
import gartevo.sketchar.collab.source.LatestCollabListSource
import gartevo.sketchar.collab.source.PublicContestSource
import gartevo.sketchar.collab.source.RoomListSource
import gartevo.sketchar.collab.source.UserCollabListSource
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.shared.ui.extension.topInsetPadding
import gartevo.sketchar.shared.ui.sharedcomposables.StreakState
import gartevo.sketchar.shared.ui.sharedcomposables.TabHeader
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.server.service.WebSocketGenerator

@Composable
fun SharedTransitionScope.CollabTabContent(
    selected: MutableStateFlow<CollabPagerTab>,
    streakState: State<StreakState>,
    onEvent: (CollabEvent) -> Unit,
    isLoading: State<Boolean>,
    collabsListSource: CurrentUserCollabListSource,
    rooms: SnapshotStateList<WebSocketGenerator.RoomData>,
    loadingInCenter: State<Boolean>,
    latestRoomSource: RoomListSource,
    mostLikedRoomSource: RoomListSource,
    myRoomsSource: RoomListSource,
    followingRoomSource: RoomListSource,
    roomSearchQuery: MutableStateFlow<String>,
    onRoomSearchChanged: (String) -> Unit,
    latestCollabSource: LatestCollabListSource,
    mostLikedCollabSource: PublicContestSource,
    featuredCollabSource: FeaturedCollabListSource,
    followingCollabSource: UserCollabListSource,
    isRoomsRefreshing: State<Boolean>,
    isCollabsRefreshing: State<Boolean>,
    challengeActiveList: SnapshotStateList<FeedItem.Contest>,
    challengeArchiveList: SnapshotStateList<FeedItem.Contest>,
    challengesLoading: State<Boolean>
) {
    // The order of this list is the page order: page i shows arrayList[i]. Reordering it changes
    // the mapping for the pager, the tab row and the sync coroutines together.
    var arrayList = arrayListOf(CollabPagerTab.FEATURED, CollabPagerTab.CHALLENGES, CollabPagerTab.ROOM, CollabPagerTab.COLLABS)
    // This is -1 when the selected tab is not in the list.
    val index = arrayList.indexOf(selected.value)
    // A missing tab falls back to page 0. For example, index -1 gives initialPage 0, the FEATURED
    // page. The initial page only matters when the pager state is first created and remembered.
    val pagerState = rememberPagerState(
        initialPage = if (index < 0) 0 else index,
        pageCount = TabCountFunction(arrayList)
    )
    // Keep the pager and the selected tab in sync in both directions
    LaunchedEffect(selected.collectAsState().value) {
        // Because the effect is keyed on the collected value, it restarts on every change of the
        // selected tab and cancels the run still in progress.
        SyncScrollToSelectedCoroutine(selected, arrayList, pagerState)
    }
    // The pager state is remembered, so this key stays the same across recompositions. The page
    // observer therefore starts once for that state instead of restarting on each recomposition.
    LaunchedEffect(pagerState) {
        ObservePageChangesCoroutine(pagerState, selected, arrayList)
    }
    val modifier = Modifier.background(
        ComposeHelpers.themeColorFromEditor(NavContentLocals),
        RectangleShape
    ).topInsetPadding(true)
    Column(
        modifier = modifier
    ) {
        // The header takes the tab title string, plus retry, settings and close callbacks that are
        // each built from onEvent.
        TabHeader(
            R.string.main_tabbar_collab, 
            OnEventRetryClick(onEvent), 
            streakState, 
            OnEventSettingsClick(onEvent), 
            OnEventCloseClick(onEvent)
        )
        // In a Box, later children are drawn above earlier ones, so the tab row added after the
        // pager sits on top of it.
        Box(
            modifier = Modifier
        ) {
            // With beyondViewportPageCount = 1, one page on each side of the visible page stays
            // composed. The content for each index is built fresh from all the sources and invoked
            // with the pager scope and that index.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.fillMaxWidth(),
                beyondViewportPageCount = 1
            ) { index ->
                CollabTabPagerContent(arrayList, mostLikedCollabSource, featuredCollabSource, challengeActiveList, rooms, isLoading, onEvent, this@CollabTabContent, challengeArchiveList, challengesLoading, roomSearchQuery, latestRoomSource, mostLikedRoomSource, myRoomsSource, followingRoomSource, loadingInCenter, onRoomSearchChanged, isRoomsRefreshing, latestCollabSource, followingCollabSource, collabsListSource, isCollabsRefreshing, pagerState).invoke(this, index)
            }
            // The tab row shares the selected flow, the tab list and the pager state with the
            // pager. This lets a tab click and a swipe end on the same page.
            CollabTabRowComposable.CollabTabRow(selected, arrayList, pagerState)
        }
    }
}

/**
 * Adapts the view model to CollabTabContent and adds the two overlays that the view model's flags
 * control.
 */
@Composable
fun SharedTransitionScope.CollabTabScreen(
    viewModel: CollabTabViewModel,
    onEvent: (CollabEvent) -> Unit
) {
    // The streak flow is collected here, so this composable subscribes to it. The other states are
    // passed along as the view model holds them.
    CollabTabContent(
        selected = viewModel.selectedTab,
        streakState = viewModel.streakState.collectAsState(),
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

    // The picker's three callbacks only turn clicks into events. Hiding the picker depends on the
    // view model clearing showTemplateDialog.
    if (viewModel.showTemplateDialog.value) {
        CollabPicker(
            onPhotoAsRefClick = SendHideCollabsEvent(onEvent),
            onProjectBasedClick = SendShowRoomsEvent(onEvent),
            onDismiss = SendHideCollabsCreateEvent(onEvent)
        )
    }

    // hasMoreProjects is read here, so the sheet receives a plain Boolean that is refreshed on
    // each recomposition.
    if (viewModel.showProjectPicker.value) {
        // Selection, dismissal, going back and paging are only sent as events; the sheet never
        // changes the view model itself.
        ProjectListSheet(
            projects = viewModel.projects,
            hasMore = viewModel.hasMoreProjects.value,
            onProjectClick = SendProjectSelectedEvent(onEvent),
            onLoadMore = SendLaunchHubEvent(onEvent),
            onBack = SendShowCollabsAndHideRoomsEvent(onEvent),
            onDismiss = SendHideRoomsTabEvent(onEvent)
        )
    }
}
