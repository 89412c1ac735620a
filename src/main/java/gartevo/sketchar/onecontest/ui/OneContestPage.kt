/*
 * Renders a contest screen inside a shared-transition scope. The first overload collects the view
 * model's flows and passes its state holders unchanged to the stateless overload. That overload
 * draws a themed background, a header, a pager of entry grids under a tab bar, a bottom action
 * button chosen by contest kind, an update sheet, a result popup and a centered loader. The tab
 * choice lives in two places, the selectedTab flow and the pager's current page, and three effects
 * keep them matched in both directions. Grid, header, button and popup actions all become
 * OneContestEvent values sent to onEvent. Two previews supply fixed sample data for a phone and a
 * tablet.
 */
package gartevo.sketchar.onecontest.ui

import android.graphics.Bitmap
import androidx.compose.animation.EnterExitState
import androidx.compose.animation.SharedTransitionLayout
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.animation.core.animateDp
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.navigation3.ui.LocalNavAnimatedContentScope
import gartevo.sketchar.R
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.base.L
import gartevo.sketchar.base.table.room.entity.ChallengeLeader
import gartevo.sketchar.collab.ui.CollabBottomButton
import gartevo.sketchar.main.banner.state.LimitedOfferBigBannerState
import gartevo.sketchar.navigation.content.DeviceInfo
import gartevo.sketchar.navigation.content.LocalDeviceInfo
import gartevo.sketchar.navigation.content.maxBlockWidth
import gartevo.sketchar.collab.main.CollabEvent
import gartevo.sketchar.collab.main.ui.CollabResultPopup
import gartevo.sketchar.collab.result.EffectType
import gartevo.sketchar.onecollab.ui.CollabTabbarHeaders
import gartevo.sketchar.collab.main.ui.EntriesGrid
import gartevo.sketchar.onecollab.ui.shimmerEffect
import gartevo.sketchar.onecontest.OneContestEvent
import gartevo.sketchar.onecontest.OneContestState
import gartevo.sketchar.onecontest.OneContestViewModel
import gartevo.sketchar.profile.ui.scroll_animation.ScrollWithHeaders
import gartevo.sketchar.shared.ui.grayExtraLite4
import gartevo.sketchar.shared.ui.sketcharARBlueColor
import gartevo.sketchar.shared.ui.textP4mediumWhite
import gartevo.sketchar.shared.ui.UpdateBottomSheet
import gartevo.sketchar.shared.ui.extension.bottomBarPadding
import gartevo.sketchar.shared.ui.extension.proButtonBg
import gartevo.sketchar.shared.ui.extension.SharedTransitionModifiers.sharedBoundsWithOptions
import gartevo.sketchar.shared.ui.extension.topBarPadding
import gartevo.sketchar.shared.ui.sharedcomposables.LoaderInCenter
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import gartevo.sketchar.boughtState

/**
 * Collects the view model's state flow and leaders flow as Compose State, so this page recomposes
 * on each emission. It then passes the view model's own lists, flows and mutable states through,
 * so the stateless overload reads and writes the same objects the view model holds.
 */
@Composable
fun SharedTransitionScope.OneContestPage(
    viewModel: OneContestViewModel,
    perYear: State<String>,
    perYearD: State<String>,
    perMonth: State<String>
) {
    val state = viewModel.state.collectAsState()
    // Runs on every recomposition of this wrapper, so each state emission adds one log line.
    L.d("OneContestPage", state.toString())

    // The unnamed price and banner arguments bind by position. This compiles only because every
    // named argument before them sits in its declared slot, so moving a named argument above them
    // would break the call.
    OneContestPage(
        state = state.value,
        onEvent = { viewModel.onEvent(it) },
        selectedTab = viewModel.selectedTab,
        tabs = viewModel.tabs,
        latestList = viewModel.contestLatestSource.list,
        mostlikedList = viewModel.contestMostLikedSource.list,
        resultsList = viewModel.contestResultSource.list,
        selectedList = viewModel.contestSelectedList,
        isLoading = viewModel.isLoading,
        isLoadingInCenter = viewModel.isLoadingInCenter,
        leadersFlow = viewModel.leadersFlow.collectAsState(),
        updatePopupVisible = viewModel.updatePopupVisible,
        perYear,
        perYearD,
        perMonth,
        viewModel.bannersAdaptyHelper.bigBannerState,
        bannerType = viewModel.bannerType,
        showPreviewDialog = viewModel.showPreviewResult,
        result = viewModel.contestResult
    )
}

/**
 * Draws the whole page from its parameters. The only state it writes is selectedTab, which it both
 * collects and emits into, so the pager and the caller share one tab selection. The update sheet
 * and result popup receive their MutableState flags directly. When no selectedTab is passed, it
 * defaults to a remembered flow that starts at Latest.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalFoundationApi::class, androidx.compose.material.ExperimentalMaterialApi::class)
@Composable
fun SharedTransitionScope.OneContestPage(
    state: OneContestState,
    onEvent: (OneContestEvent) -> Unit,
    selectedTab: MutableStateFlow<OneContestViewModel.ContestTab> = remember { MutableStateFlow(OneContestViewModel.ContestTab.Latest) },
    tabs: SnapshotStateList<OneContestViewModel.ContestTab>,
    latestList: SnapshotStateList<FeedItem.PublicEntry>,
    mostlikedList: SnapshotStateList<FeedItem.PublicEntry>,
    resultsList: SnapshotStateList<FeedItem.PublicEntry>,
    selectedList: SnapshotStateList<Long>,
    isLoading: State<Boolean>,
    isLoadingInCenter: State<Boolean>,
    leadersFlow: State<List<ChallengeLeader>>,
    updatePopupVisible: MutableState<Boolean>,
    perYear: State<String>, perYearD: State<String>, perMonth: State<String>,
    bigBannerState: StateFlow<LimitedOfferBigBannerState>,
    bannerType: MutableState<OneContestViewModel.BannerType>,
    showPreviewDialog: MutableState<Boolean>,
    result: State<Bitmap>
) {

    // Resolved here because stringResource is composable and cannot be called inside the click and
    // event lambdas that send this text.
    val shareText = stringResource(R.string.collab_share_message)
    val animatedContentScope = LocalNavAnimatedContentScope.current
    val tablet = LocalDeviceInfo.current.isTablet
    // The same count sizes both the real grid and the shimmer placeholder rows, so the placeholder
    // matches the final layout: 2 columns on a phone, 4 on a tablet.
    val gridColumns = if (tablet) 4 else 2
    // Follows the navigation transition state. The corner radius is 24.dp before entering and
    // after exiting, and 0.dp while fully visible, so the page animates between a rounded card and
    // square screen edges.
    val roundedCorner: Dp by animatedContentScope.transition.animateDp(
        label = "rounded corner"
    ) {
        when (it) {
            EnterExitState.PreEnter -> 24.dp
            EnterExitState.Visible -> 0.dp
            EnterExitState.PostExit -> 24.dp
        }
    }
    // The clip and the shared-bounds overlay clip use the same animated radius, so the corners
    // stay matched during the transition. The bounds key is built from state.id, so only an
    // element with the same key string in this SharedTransitionScope is paired with it. copy(alpha
    // = 1f) makes the background opaque whatever alpha state.color carries.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .clip(RoundedCornerShape(roundedCorner))
            .sharedBoundsWithOptions(
                "contest_bg/${state.id}",
                this,
                animatedContentScope,
                OverlayClip(
                    RoundedCornerShape(roundedCorner)
                )
            )
            .background(color = state.color.copy(alpha = 1f)),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // The page count lambda reads tabs.size, so the pager follows the tab list as it grows
            // or shrinks. The remembered PagerState is the same instance across recompositions, so
            // the effect keyed on pagerState.value is not restarted.
            val pagerState = rememberUpdatedState(rememberPagerState { tabs.size })
            // Holds one grid state for each of the three ContestTab values. The list wrapper is
            // rebuilt on each recomposition, but the three remembered states keep their identity
            // by call position, so each page keeps its scroll offset.
            val sharedActList = arrayListOf(
                rememberLazyGridState(), rememberLazyGridState(), rememberLazyGridState()
            )

            // Keyed on Unit, so it lives as long as this composition. Each tab emitted into
            // selectedTab, whether from the view model or from the effects below, scrolls the
            // pager to that tab's index.
            LaunchedEffect(Unit) {
                selectedTab.collect { selected ->
                    pagerState.value.animateScrollToPage(
                        tabs.indexOf(
                            selected
                        )
                    )
                }
            }

            // This is the reverse direction: a swipe changes currentPage, and the matching tab is
            // pushed into selectedTab. getOrNull skips a page index that no longer exists in tabs.
            // The equality check skips the emit when the flow already holds that tab, for example
            // after the effect above scrolled the pager.
            LaunchedEffect(pagerState.value) {
                snapshotFlow { pagerState.value.currentPage }.collect { page ->
                    L.d("CONTEST", "PAGE-$page")
                    val t = tabs.getOrNull(page) ?: return@collect
                    if (selectedTab.value != t) {
                        selectedTab.emit(t)
                    }
                }
            }

            // Restarts whenever the page count changes and re-emits the tab at the current page,
            // so the selection names a tab from the new list. For example, if tabs grows from 2 to
            // 3 while page 1 is shown, MostLiked is emitted again. The size check prevents
            // indexing an empty list.
            LaunchedEffect(pagerState.value.pageCount) {
                if (tabs.size > 0) {
                    selectedTab.emit(tabs[pagerState.value.currentPage])
                }
            }

            val animatedScope = LocalNavAnimatedContentScope.current

            // The header enters and exits with the navigation animation and is kept below the top
            // bar by the padding.
            Box(
                modifier = Modifier
                    .animateEnterExitWithDelay(animatedScope)
                    .topBarPadding(),
                contentAlignment = Alignment.TopStart
            ) {
                Screen(state, onEvent, shareText)
            }

            // Receives the pager, the per-page grid states, and three slots in order: a header
            // built by ContestContent from the value ScrollWithHeaders supplies, a tab bar, and
            // one page body per index. The background is passed as Transparent.
            ScrollWithHeaders(
                pagerState = pagerState.value,
                scrollStateArray = sharedActList,

                hideHeader = {
                    ContestContent(
                        it,
                        state,
                        leadersFlow,
                        { onEvent(it) },
                        { event, _ -> onEvent(event) },
                        LocalNavAnimatedContentScope.current,
                        perYear,perYearD,perMonth,
                        bigBannerState,
                        bannerType,
                        onEvent,
                        tablet,
                    )
                },
                {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .animateEnterExitWithDelay(animatedScope)
                            .background(grayExtraLite4), contentAlignment = Alignment.TopCenter
                    ) {
                        // The tab bar is shown only when the latest or most-liked list has
                        // entries. The results list is not counted, so results alone leave the bar
                        // hidden.
                        if ((latestList.size + mostlikedList.size) > 0) {
                            val coroutineScope = rememberCoroutineScope()
                            // The tabs are mapped to collab tabs for CollabTabbarHeaders. The
                            // mapping is recomputed only when the tab count changes, so it follows
                            // additions and removals.
                            val stabs = remember(tabs.size) {
                                tabs.mapTo(mutableStateListOf()) { it.convertToCollabTab() }
                            }
                            val selectedTabState = selectedTab.collectAsState()
                            // Gives the header a State that changes whenever selectedTab emits,
                            // converted to the collab tab type the header compares against.
                            val collabSelectedTab = remember { derivedStateOf { selectedTabState.value.convertToCollabTab() } }
                            Box(
                                if (tablet) Modifier.widthIn(max = maxBlockWidth) else Modifier.fillMaxWidth(),
                                contentAlignment = Alignment.TopStart
                            ) {
                                CollabTabbarHeaders(
                                    stabs,
                                    collabSelectedTab,
                                    { collabTab ->
                                        coroutineScope.launch {
                                            // A header click is mapped back to the first contest
                                            // tab that converts to the clicked collab tab.
                                            // Scrolling the pager then lets the currentPage effect
                                            // emit that tab into selectedTab.
                                            pagerState.value.animateScrollToPage(
                                                tabs.indexOfFirst { it.convertToCollabTab() == collabTab }
                                            )
                                        }
                                    }
                                )
                            }
                        }
                    }
                },
                { index, scrollState ->
                    Box(
                        Modifier
                            .renderInSharedTransitionScopeOverlay(zIndexInOverlay = 1f)
                            .animateEnterExitWithDelay(animatedScope)
                            .background(grayExtraLite4)
                    ) {
                        // Uses the same emptiness test as the tab bar. When latest and most-liked
                        // are both empty, every page, Result included, shows a shimmer or a blank
                        // box instead of a grid.
                        if (latestList.size + mostlikedList.size > 0) {
                            Box(
                                Modifier.padding(top = 18.dp),
                                contentAlignment = Alignment.TopStart
                            ) {
                                // Each page index picks its list through the tab at that index.
                                // The when covers all three ContestTab values.
                                val list = when (tabs[index]) {
                                    OneContestViewModel.ContestTab.Latest ->  latestList
                                    OneContestViewModel.ContestTab.MostLiked -> mostlikedList
                                    OneContestViewModel.ContestTab.Result -> resultsList
                                }
                                // Requests more entries once the grid is scrolled to the end of the list
                                LaunchedEffect(scrollState, list) {
                                    // Keyed on both the grid state and the list, so it restarts
                                    // when a page is given a different list. snapshotFlow emits
                                    // only when the last visible index changes. With 20 entries,
                                    // reaching index 19 satisfies 19 >= 19 and sends LoadMore
                                    // once. With no visible items the value is 0, and the
                                    // isNotEmpty check stops an empty list from matching.
                                    snapshotFlow { scrollState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0 }
                                        .collect { lastVisible ->
                                            if (list.isNotEmpty() && lastVisible >= list.size - 1) {
                                                onEvent(OneContestEvent.LoadMore(list))
                                            }
                                        }
                                }
                                EntriesGrid(
                                    scrollState,
                                    list,
                                    isLoading,
                                    { event ->
                                        // Grid events in the page's own events, as the view
                                        // model and navigation handle them: ContestDeleted opens
                                        // the entry, ContestOpened marks it for the delete
                                        // dialog, Cancel loads more, ShowDetails reloads.
                                        when (event) {
                                            is CollabEvent.OnEntryClick -> onEvent(OneContestEvent.ContestDeleted(event.id))
                                            is CollabEvent.OnDeleteEntryClick -> onEvent(OneContestEvent.ContestOpened(event.id))
                                            is CollabEvent.OnLikeEntryClick -> onEvent(OneContestEvent.LikeToggled(event.id, event.isliked))
                                            CollabEvent.onLoadMoreClick -> onEvent(OneContestEvent.Cancel)
                                            CollabEvent.onEntriesRefresh -> onEvent(OneContestEvent.ShowDetails)
                                            else -> {}
                                        }
                                    },
                                    gridColumns
                                )
                            }
                        } else {
                            // While loading with no entries, 3 rows of gridColumns shimmer boxes
                            // are drawn, 6 boxes on a phone and 12 on a tablet, each with a 0.8
                            // aspect ratio. When not loading, a plain gray box fills the page.
                            if (isLoading.value) {
                                Column(
                                    Modifier
                                        .fillMaxSize()
                                        .background(grayExtraLite4)
                                        .padding(top = 18.dp)
                                        .padding(horizontal = 12.dp),
                                    verticalArrangement = Arrangement.spacedBy(12.dp)
                                ) {
                                    repeat(3) {
                                        Row(
                                            Modifier.fillMaxWidth(),
                                            horizontalArrangement = Arrangement.spacedBy(12.dp)
                                        ) {
                                            repeat(gridColumns) {
                                                Box(
                                                    Modifier
                                                        .weight(1f)
                                                        .aspectRatio(0.8f)
                                                        .background(grayExtraLite4)
                                                        .shimmerEffect()
                                                )
                                            }
                                        }
                                    }
                                }
                            } else Box(
                                Modifier
                                    .fillMaxSize()
                                    .background(grayExtraLite4)
                            )
                        }
                    }
                },
                Color.Transparent
            )
        }
    }

    // The bottom button depends on state.type. Only COLLAB and CHALLENGE get one, so the CONTEST
    // kind used by the previews shows none.
    L.d("statetype", state.toString())
    if (state.type == FeedItem.ContestKind.COLLAB) {
        // With no latest or most-liked entries, the collab button reads as an invite, and a tap
        // sends ShowError carrying the share message. Once entries exist, it reads as join and
        // sends OnJoinClicked.
        val join = if (latestList.size + mostlikedList.size == 0) R.string.collab_invite_friends
        else R.string.collab_join
        // Pinned to the bottom center above the bottom bar. Its overlay z-index of 2 is above the
        // grid pages' 1, so the button draws over the grid during shared transitions.
        Box(
            Modifier
                .fillMaxSize()
                .padding(bottom = 75.dp)
                .bottomBarPadding()
                .renderInSharedTransitionScopeOverlay(zIndexInOverlay = 2f)
                .animateEnterExitWithDelay(animatedContentScope),
            contentAlignment = Alignment.BottomCenter
        ) {
            if (latestList.size + mostlikedList.size == 0) {
                CollabBottomButton(join, {
                    onEvent(
                        OneContestEvent.ShowError(
                            shareText
                        )
                    )
                })
            } else {
                CollabBottomButton(join, { onEvent(OneContestEvent.OnJoinClicked) })
            }
        }
    } else if (state.type == FeedItem.ContestKind.CHALLENGE) {
        // endDate is multiplied by 1000 before it is compared with currentTimeMillis, so it is
        // read as seconds. For example, an endDate of 1,000 becomes 1,000,000 ms. A challenge
        // counts as finished once that moment is at or before now.
        val isFinished =
            state.endDate * 1000L <= System.currentTimeMillis()
        // Read from an app-wide flow, so the button's look changes as soon as the purchase state
        // changes.
        val bought by boughtState.collectAsState()
        // Only a finished challenge with no purchase gets the ended label and the pro background.
        // Every other combination gets the regular label on the blue background. The tap sends
        // OnJoinClicked in all cases.
        val join = if (isFinished && !bought) R.string.challenge_ended_participate_button
        else R.string.challenge_page_button
        Box(
            Modifier
                .fillMaxSize()
                .padding(bottom = 75.dp)
                .bottomBarPadding()
                .renderInSharedTransitionScopeOverlay(zIndexInOverlay = 2f)
                .animateEnterExitWithDelay(animatedContentScope),
            contentAlignment = Alignment.BottomCenter
        ) {
            Box(
                Modifier
                    .padding(horizontal = 20.dp)
                    .height(60.dp)
                    .widthIn(200.dp)
                    .clip(RoundedCornerShape(18.dp))
                    .then(if (isFinished && !bought) Modifier.proButtonBg() else Modifier.background(
                        sketcharARBlueColor
                    ))
                    .clickable { onEvent(OneContestEvent.OnJoinClicked) },
                contentAlignment = Alignment.Center
            ) {
                Text(
                    stringResource(join), Modifier.padding(horizontal = 16.dp),
                    style = textP4mediumWhite
                )
            }
        }

    }
    // The sheet receives the mutable flag itself, so it can both read and change its own
    // visibility. Its action sends OnUpdateClick.
    UpdateBottomSheet(updatePopupVisible) {
        onEvent(OneContestEvent.OnUpdateClick)
    }
    // The popup receives the latest list, not most-liked or results, along with the shared
    // selection list and both loading flags. It is shown through the showPreviewDialog flag.
    CollabResultPopup(
        showPreviewDialog,
        latestList,
        selectedList,
        isLoading,
        isLoadingInCenter,
        result,
    ){
        // Selection, generate, publish and share events are forwarded from the popup. Every
        // other CollabEvent is dropped. EffectType holds the same constants as CollabResultMode.
        // ReportRequested toggles the id in the view model's selection.
        when(it){
            is CollabEvent.OnSelectEntryClick->{
                onEvent(OneContestEvent.ReportRequested(it.id))
            }
            is CollabEvent.GenerateResult->{
                // valueOf looks up the constant by name, so a resultType name with no matching
                // EffectType constant throws IllegalArgumentException.
                onEvent(OneContestEvent.ResultReceived(EffectType.valueOf(it.resultType.name)))
            }
            is CollabEvent.PublishResult->{
                // toList copies the ids, so later changes to the selection list do not alter the
                // list already carried by the event.
                onEvent(OneContestEvent.ContestIdsSelected(selectedList.toList()))
            }
            is CollabEvent.ShareResult->{
                onEvent(OneContestEvent.Finish)
            }
            else -> {}
        }
    }
    // Emitted last in this composable, so the loader is drawn above the page, the bottom button
    // and the popups.
    if (isLoadingInCenter.value) {
        LoaderInCenter()
    }
}

/**
 * Builds a CONTEST-kind state, so no bottom button is drawn. The single latest entry makes the tab
 * bar and the grid appear instead of shimmer. onEvent ignores every event, so taps do nothing.
 */
@Composable
@Preview(name = "One Contest Page")
private fun OneContestPagePreview() {
    val state = OneContestState(
        id = 1L,
        type = FeedItem.ContestKind.CONTEST,
        accessLvl = 0,
        accessLevelApproved = true,
        title = "Summer Art Contest",
        subtitle = "Show us your best summer artwork",
        userId = 123L,
        username = "artist123",
        templateImage = "",
        backgroundImage = "",
        link = "",
        startDate = System.currentTimeMillis(),
        endDate = System.currentTimeMillis() + 86400000L, // +1 day
        is_liked = false,
        likesCount = 42,
        color = Color.Cyan,
        isOwner = true,
    )

    // Two tabs give the pager two pages. Result is left out, so only two of the three grid states
    // are used.
    val tabs = remember {
        mutableStateListOf(
            OneContestViewModel.ContestTab.Latest,
            OneContestViewModel.ContestTab.MostLiked
        )
    }
    val latestList = remember {
        mutableStateListOf(
            FeedItem.PublicEntry(
                id = 1L,
                imageUl = null,
                isVideo = false,
                isWinner = false,
                isNft = false,
                isAchievement = false,
                isLiked = false,
                isCurrentUsers = false,
                likesCount = 10,
                viewsCount = 50,
                authorUserName = "artist1",
                position = 0
            )
        )
    }
    val mostlikedList = remember { mutableStateListOf<FeedItem.PublicEntry>() }
    val resultsList = remember { mutableStateListOf<FeedItem.PublicEntry>() }
    val selectedList = remember { mutableStateListOf<Long>() }
    val leaders = listOf(
        ChallengeLeader(
            id = 1L,
            userId = 1L,
            artworkId = 1L,
            contestId = 1L,
            likes = 100,
            userName = "Leader One"
        )
    )

    // SharedTransitionLayout provides the SharedTransitionScope that both overloads need as their
    // receiver.
    SharedTransitionLayout {
        OneContestPage(
            state = state,
            onEvent = {},
            selectedTab = MutableStateFlow(OneContestViewModel.ContestTab.Latest),
            tabs = tabs,
            latestList = latestList,
            mostlikedList = mostlikedList,
            resultsList = resultsList,
            selectedList = selectedList,
            isLoading = remember { mutableStateOf(false) },
            isLoadingInCenter = remember { mutableStateOf(false) },
            leadersFlow = remember { mutableStateOf(leaders) },
            updatePopupVisible = remember { mutableStateOf(false) },
            perYear = remember { mutableStateOf("$69.99") },
            perYearD = remember { mutableStateOf("$34.99") },
            perMonth = remember { mutableStateOf("$2.9") },
            bigBannerState = MutableStateFlow(LimitedOfferBigBannerState()),
            bannerType = remember { mutableStateOf(OneContestViewModel.BannerType.NONE) },
            showPreviewDialog = remember { mutableStateOf(false) },
            result = remember { mutableStateOf(Bitmap.createBitmap(1,1, Bitmap.Config.ARGB_8888) ) },
        )
    }
}

/**
 * Same sample data as the phone preview. It omits selectedTab, so the overload's default
 * remembered flow starting at Latest is used.
 */
@Composable
@Preview(name = "One Contest Page (Tablet)", device = Devices.PIXEL_TABLET)
private fun OneContestPageTabletPreview() {
    val state = OneContestState(
        id = 1L,
        type = FeedItem.ContestKind.CONTEST,
        accessLvl = 0,
        accessLevelApproved = true,
        title = "Summer Art Contest",
        subtitle = "Show us your best summer artwork",
        userId = 123L,
        username = "artist123",
        templateImage = "",
        backgroundImage = "",
        link = "",
        startDate = System.currentTimeMillis(),
        endDate = System.currentTimeMillis() + 86400000L, // +1 day
        is_liked = false,
        likesCount = 42,
        color = Color.Cyan,
        isOwner = true,
    )

    val tabs = remember {
        mutableStateListOf(
            OneContestViewModel.ContestTab.Latest,
            OneContestViewModel.ContestTab.MostLiked
        )
    }
    val latestList = remember {
        mutableStateListOf(
            FeedItem.PublicEntry(
                id = 1L,
                imageUl = null,
                isVideo = false,
                isWinner = false,
                isNft = false,
                isAchievement = false,
                isLiked = false,
                isCurrentUsers = false,
                likesCount = 10,
                viewsCount = 50,
                authorUserName = "artist1",
                position = 0
            )
        )
    }

    val leaders = listOf(
        ChallengeLeader(
            id = 1L,
            userId = 1L,
            artworkId = 1L,
            contestId = 1L,
            likes = 100,
            userName = "Leader One"
        )
    )

    // Replaces the ambient device info with DeviceInfo(true), from which the page reads isTablet
    // to choose its column count and tab bar width.
    CompositionLocalProvider(
        LocalDeviceInfo provides DeviceInfo(true)
    ) {
    SharedTransitionLayout {
        OneContestPage(
            state = state,
            onEvent = {},
            tabs = tabs,
            latestList = latestList,
            mostlikedList = remember { mutableStateListOf() },
            resultsList = remember { mutableStateListOf() },
            selectedList = remember { mutableStateListOf() },
            isLoading = remember { mutableStateOf(false) },
            isLoadingInCenter = remember { mutableStateOf(false) },
            leadersFlow = remember { mutableStateOf(leaders) },
            updatePopupVisible = remember { mutableStateOf(false) },
            perYear = remember { mutableStateOf("$69.99") },
            perYearD = remember { mutableStateOf("$34.99") },
            perMonth = remember { mutableStateOf("$2.9") },
            bigBannerState = MutableStateFlow(LimitedOfferBigBannerState()),
            bannerType = remember { mutableStateOf(OneContestViewModel.BannerType.NONE) },
            showPreviewDialog = remember { mutableStateOf(false) },
            result = remember { mutableStateOf(Bitmap.createBitmap(1,1, Bitmap.Config.ARGB_8888) ) },
        )
        }
    }
}
