/*
 * Renders one contest page in Compose. The page is a rounded, shared-bounds background with a top
 * bar and a tabbed, scroll-animated pager of feed grids. It adds a type-specific bottom button, an
 * update sheet, a preview dialog and a loading overlay. OneContestScreen reads the view model's
 * flows and states and hands them to OneContestContent. OneContestContent owns only the pager and
 * grid states. It keeps the selectedTab flow and the pager's current page in step in both
 * directions. All user actions go back to the view model as OneContestEvent values through
 * onEvent.
 */
package gartevo.sketchar.onecontest.ui

import android.net.Uri
import androidx.compose.animation.EnterExitState
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation3.ui.LocalNavAnimatedContentScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import gartevo.sketchar.Purchases
import gartevo.sketchar.R
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.collab.ui.CollabTabButton
import gartevo.sketchar.navigation.content.LocalDeviceInfo
import gartevo.sketchar.navigation.content.SketcharTheme
import gartevo.sketchar.onecollab.ui.CollabPreviewDialog
import gartevo.sketchar.onecontest.OneContestState
import gartevo.sketchar.onecontest.OneContestViewModel
import gartevo.sketchar.profile.ui.scroll_animation.ScrollAnimatedPager
import gartevo.sketchar.shared.ui.ButtonTextStyle
import gartevo.sketchar.shared.ui.UpdateBottomSheet
import gartevo.sketchar.shared.ui.extension.gradientBackground
import gartevo.sketchar.shared.ui.extension.navigationBarsPaddingIf
import gartevo.sketchar.shared.ui.extension.sharedBoundsTransition
import gartevo.sketchar.shared.ui.extension.statusBarsPaddingIf
import gartevo.sketchar.shared.ui.sharedcomposables.SketcharARLoadingIndicator

/**
 * Draws the page from state passed in by the caller. The SharedTransitionScope receiver supplies
 * the shared-bounds and overlay modifiers. The caller should pass a long-lived selectedTab flow,
 * as OneContestScreen does, so that the chosen tab is shared with whoever else reads that flow.
 */
@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
fun SharedTransitionScope.OneContestContent(
    state: OneContestState,
    onEvent: (OneContestEvent) -> Unit,
    selectedTab: MutableStateFlow<OneContestViewModel.ContestTab> = MutableStateFlow(OneContestViewModel.ContestTab.Latest),
    tabs: SnapshotStateList<OneContestViewModel.ContestTab>,
    latestList: SnapshotStateList<FeedItem>,
    mostlikedList: SnapshotStateList<FeedItem>,
    resultsList: SnapshotStateList<FeedItem>,
    selectedList: SnapshotStateList<Triple<String, String?, Boolean?>>,
    isLoading: State<Boolean>,
    isLoadingInCenter: State<Boolean>,
    leadersFlow: State<List<Triple<ChallengeLeadersReply.LeaderSubread, Uri, PurpleProfileSubread?>>>,
    updatePopupVisible: MutableState<Boolean>,
    perYear: State<String>,
    perYearD: State<String>,
    perMonth: State<String>,
    bigBannerState: StateFlow<Pair<FeedItem, String?>?>,
    bannerType: MutableState<String?>,
    showPreviewDialog: MutableState<Boolean>,
    result: State<SketcharPackage?>,
) {
    val shareText = stringResource(R.string.collab_share_message)
    val animatedVisibilityScope = LocalNavAnimatedContentScope.current
    // True while the navigation transition targets Visible, meaning the page is entering or
    // settled. It is false while the page is exiting.
    val isVisible = animatedVisibilityScope.transition.targetState == EnterExitState.Visible

    DisposableEffect(state.id, isVisible) {
        onDispose { }
    }

    val isTablet = LocalDeviceInfo.current.isTablet
    // Grid column count handed to each page: 4 on tablets and 2 on phones.
    val columns = if (isTablet) 4 else 2

    // corners are rounded while the page enters or leaves
    val cornerRadius by animatedVisibilityScope.transition.animateDp(
        transitionSpec = { tween() },
        label = "rounded corner"
    ) { enterExitState ->
        when (enterExitState) {
            // PreEnter and PostExit map to 24dp and Visible maps to 0dp. Corners therefore round
            // while the page animates in or out and become square once it settles. The change uses
            // a default tween.
            EnterExitState.PreEnter -> 24.dp
            EnterExitState.Visible -> 0.dp
            EnterExitState.PostExit -> 24.dp
        }
    }

    // The clip and the shared-bounds overlay clip use the same animated radius, so the shape in
    // the transition overlay matches the on-screen shape. Shared bounds pairs elements with equal
    // keys, so "contest_bg/" plus the id links this background to any element using that key. The
    // background colour is forced fully opaque.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .clip(RoundedCornerShape(cornerRadius))
            .sharedBoundsTransition(
                key = "contest_bg/${state.id}",
                sharedTransitionScope = this,
                animatedVisibilityScope = animatedVisibilityScope,
                clipInOverlayDuringTransition = OverlayClip(RoundedCornerShape(cornerRadius))
            )
            .background(state.color.copy(alpha = 1f))
    ) {
        Column {
            // Page count is read lazily from tabs.size, so a change to the tab list changes the
            // number of pages.
            val pagerState by rememberUpdatedState(rememberPagerState { tabs.size })
            // Three grid states are remembered in a fixed order on every composition. The count
            // must stay constant between recompositions so that each remember call keeps its slot.
            val gridStates = List(3) { rememberLazyGridState() }

            // Runs once and jumps without animation to the tab already held in selectedTab.
            // indexOf returns -1 for a tab that is not in the list, and that case is skipped.
            LaunchedEffect(Unit) {
                val index = tabs.indexOf(selectedTab.value)
                if (index >= 0) pagerState.scrollToPage(index)
            }
            // Follows later changes to selectedTab, such as a tab tap. A StateFlow replays its
            // current value on collect. The animation runs only when the index differs from the
            // current page, so a change that started in the pager does not animate again.
            LaunchedEffect(pagerState) {
                selectedTab.collect { tab ->
                    val index = tabs.indexOf(tab)
                    if (index >= 0 && index != pagerState.currentPage) pagerState.animateScrollToPage(index)
                }
            }
            // Writes the tab of the settled page back into selectedTab. For example, with tabs
            // [Latest, MostLiked], swiping to page 1 sets MostLiked. The collector above then
            // finds index 1 equal to currentPage and does nothing. getOrNull guards against an
            // empty or shrunk tab list.
            LaunchedEffect(pagerState.currentPage) {
                tabs.getOrNull(pagerState.currentPage)?.let { selectedTab.value = it }
            }

            // Top bar, padded below the status bar and animated in with a delay.
            Box(
                modifier = Modifier
                    .animateEnterExitWithDelay(LocalNavAnimatedContentScope.current)
                    .statusBarsPaddingIf(true)
            ) {
                OneContestTopBar(state, onEvent, shareText)
            }

            // The header, tab row and per-page grids are given as slots. The pager uses a
            // transparent background so the contest colour shows through.
            ScrollAnimatedPager(
                pagerState = pagerState,
                gridStates = gridStates,
                header = {
                    OneContestHeader(
                        state,
                        leadersFlow,
                        onEvent,
                        perYear,
                        perYearD,
                        perMonth,
                        bigBannerState,
                        bannerType,
                        isTablet
                    )
                },
                tabs = {
                    OneContestTabs(latestList, mostlikedList, tabs, selectedTab, isTablet, pagerState)
                },
                page = { page ->
                    OneContestPage(
                        page,
                        latestList,
                        mostlikedList,
                        isLoading,
                        tabs,
                        resultsList,
                        onEvent,
                        columns
                    )
                },
                backgroundColor = Color.Transparent
            )
        }
    }

    // Logs the full state on every recomposition.
    TimberLogger.log("statetype", state.toString())

    // Only COLLAB and CHALLENGE pages get a bottom action button. Other types draw nothing here.
    when (state.type) {
        FeedItem.Type.COLLAB -> {
            // The text depends on whether the latest and most-liked lists are both empty, meaning
            // there are no entries yet.
            val invite = when {
                (latestList.size + mostlikedList.size) == 0 -> R.string.collab_invite_friends
                else -> R.string.collab_join
            }
            // Bottom-centred, 75dp above the navigation bar inset. It is drawn in the
            // shared-transition overlay at zIndex 2 so it stays above content that is
            // mid-transition.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(bottom = 75.dp)
                    .navigationBarsPaddingIf(true)
                    .renderInSharedTransitionScopeOverlay(zIndexInOverlay = 2f)
                    .animateEnterExitWithDelay(LocalNavAnimatedContentScope.current),
                contentAlignment = Alignment.BottomCenter
            ) {
                // With no entries, the button sends the share text as a CopyToClipboard event with
                // isShare set. Otherwise it sends JoinCollab.
                if ((latestList.size + mostlikedList.size) == 0) {
                    CollabTabButton(
                        textRes = invite,
                        modifier = Modifier,
                        openAddressCallback = {
                            onEvent(
                                OneContestEvent.CopyToClipboard(
                                    shareText,
                                    isShare = true
                                )
                            )
                        }
                    )
                } else {
                    CollabTabButton(
                        textRes = invite,
                        modifier = Modifier,
                        openAddressCallback = {
                            onEvent(OneContestEvent.JoinCollab)
                        }
                    )
                }
            }
        }

        FeedItem.Type.CHALLENGE -> {
            // endDate is in seconds and is scaled to milliseconds for comparison with the clock.
            // For example, 1_700_000_000 becomes 1_700_000_000_000.
            val end = state.endDate * 1000L <= System.currentTimeMillis()
            val isPro by Purchases.boughtState.collectAsState()
            // A past end date counts as ended only for users without a purchase. Users with a
            // purchase keep the normal button.
            val ended = end && !isPro

            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(bottom = 75.dp)
                    .navigationBarsPaddingIf(true)
                    .renderInSharedTransitionScopeOverlay(zIndexInOverlay = 2f)
                    .animateEnterExitWithDelay(LocalNavAnimatedContentScope.current),
                contentAlignment = Alignment.BottomCenter
            ) {
                // Both labels send the same ChallengeButtonClick event. Only the text and
                // background change.
                val text = if (ended) R.string.challenge_ended_participate_button
                else R.string.challenge_page_button

                Box(
                    modifier = Modifier
                        .padding(horizontal = 20.dp)
                        .height(60.dp)
                        .widthIn(min = 200.dp)
                        .clip(RoundedCornerShape(18.dp))
                        .then(
                            if (ended) Modifier.gradientBackground()
                            else Modifier.background(SketcharTheme.colors.primary)
                        )
                        .clickable { onEvent(OneContestEvent.ChallengeButtonClick) },
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = stringResource(text),
                        modifier = Modifier.padding(horizontal = 16.dp),
                        style = ButtonTextStyle
                    )
                }
            }
        }

        else -> {}
    }

    // The sheet's visibility comes from the view model's state. Dismissing it sends
    // DismissUpdatePopup.
    UpdateBottomSheet(updatePopupVisible) {
        onEvent(OneContestEvent.DismissUpdatePopup)
    }

    // The preview dialog reuses the latest list and the loading states. Any event it produces is
    // forwarded unchanged to onEvent.
    CollabPreviewDialog(
        showPreviewDialog,
        latestList,
        selectedList,
        isLoading,
        isLoadingInCenter,
        result
    ) {
        onEvent(it)
    }

    // Drawn last so the indicator sits above the page, the bottom button and the dialogs.
    if (isLoadingInCenter.value)
        SketcharARLoadingIndicator()
}

/**
 * Entry point that adapts the view model to OneContestContent. perYear, perYearD and perMonth come
 * from the caller rather than from the view model.
 */
@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
fun SharedTransitionScope.OneContestScreen(
    viewModel: OneContestViewModel,
    perYear: State<String>,
    perYearD: State<String>,
    perMonth: State<String>,
) {
    val state = viewModel.state.collectAsState()
    TimberLogger.log("OneContestPage", state.toString())
    val selectedTab = viewModel.selectedTab
    val tabs = viewModel.tabs
    // The three dataListFlow members are passed where SnapshotStateList is expected, so the grids
    // recompose directly from list mutations.
    val latestFlow = viewModel.latestFlow.dataListFlow
    val mostLikedFlow = viewModel.mostLikedFlow.dataListFlow
    val resultsFlow = viewModel.resultsFlow.dataListFlow
    val selectedFlow = viewModel.selectedFlow
    val isLoading = viewModel.isLoading
    val isLoadingInCenter = viewModel.isLoadingInCenter
    // Leaders are collected here and reach the header as a State.
    val leaders = viewModel.leadersFlow.collectAsState()
    val updatePopupVisible = viewModel.updatePopupVisible
    val bannerState = viewModel.bannerManager.bigBannerState
    val bannerType = viewModel.bannerType
    val showPreviewDialog = viewModel.showPreviewDialog
    val result = viewModel.result

    // Passing the view model's selectedTab, rather than relying on the default, keeps the selected
    // tab in the view model across recompositions.
    OneContestContent(
        state.value,
        viewModel::onEvent,
        selectedTab,
        tabs,
        latestFlow,
        mostLikedFlow,
        resultsFlow,
        selectedFlow,
        isLoading,
        isLoadingInCenter,
        leaders,
        updatePopupVisible,
        perYear,
        perYearD,
        perMonth,
        bannerState,
        bannerType,
        showPreviewDialog,
        result
    )
}
