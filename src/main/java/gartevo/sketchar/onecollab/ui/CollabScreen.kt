/*
 * Builds the Compose UI for a collab screen. CollabRoute collects the view model's state and shows
 * only a back bar while the id is -1; otherwise it passes the view model's lists, flags and flows
 * to CollabContent. CollabContent stacks a top bar above a collapsing pager made of a header, a
 * tab row and pages. It keeps the pager page and the selected-tab flow in step in both directions.
 * It then adds an action button for the COLLAB type, an update popup, a preview dialog and a
 * centered loader, and CollabTopBar pairs the app bar with a menu its more action opens.
 */
package gartevo.sketchar.onecollab.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import gartevo.sketchar.R
import gartevo.sketchar.account.compose.getNavContentColors
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.base.FeedSource
import gartevo.sketchar.collab.ui.CollabActionButton
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.onecollab.CollabEvent
import gartevo.sketchar.onecollab.CollabViewModel
import gartevo.sketchar.onecollab.CollabState
import gartevo.sketchar.profile.ui.scroll_animation.CollapsingPagerLayout
import gartevo.sketchar.shared.ui.UpdateAppPopup
import gartevo.sketchar.shared.ui.extension.withBottomInset
import gartevo.sketchar.shared.ui.sharedcomposables.AppTopBar
import gartevo.sketchar.shared.ui.sharedcomposables.CenterLoader
import gartevo.sketchar.shared.ui.sharedcomposables.SharedScreenEffects

@Composable
fun CollabRoute(
    viewModel: CollabViewModel,
    perYear: State<Boolean>,
    perYearD: State<Boolean>,
    perMonth: State<Boolean>
) {
    // collectAsState recomposes this route on each new state, so the branch below is chosen again
    // whenever the id changes.
    val state by viewModel.state.collectAsState()

    // An id of -1 stands for no loaded collab: only the back bar is shown, and none of the lists
    // or flows below are read.
    if(state.id == -1L){
        BackTopBar(
            onBack = viewModel::onBack
        )
    } else {
        CollabContent(
            state = state,
            onEvent = viewModel::handleEvent,
            selectedTabFlow = viewModel.selectedTab,
            tabs = viewModel.tabs,
            latestList = viewModel.collabLatestSource.items,
            mostlikedList = viewModel.collabMostLikedSource.items,
            resultsList = viewModel.collabResultSource.items,
            selectedList = viewModel.collabSelectedList,
            isLoading = viewModel.isLoading,
            isLoadingInCenter = viewModel.isLoadingInCenter,
            leadersFlow = viewModel.leadersFlow.collectAsState(),
            updatePopupVisible = viewModel.updatePopupVisible,
            perYear = perYear,
            perYearD = perYearD,
            perMonth = perMonth,
            bigBannerState = viewModel.collabBigBanner.state,
            bannerType = viewModel.bannerType,
            showPreviewDialog = viewModel.showPreviewResult,
            result = viewModel.collabResult
        )
    }

}


@Composable
fun CollabContent(
    state: CollabState,
    onEvent: (CollabEvent) -> Unit,
    selectedTabFlow: MutableStateFlow<CollabViewModel.CollabTab> = MutableStateFlow(CollabViewModel.CollabTab.Latest),
    tabs: SnapshotStateList<CollabViewModel.CollabTab>,
    latestList : SnapshotStateList<FeedItem>,
    mostlikedList: SnapshotStateList<FeedItem>,
    resultsList: SnapshotStateList<FeedItem>,
    selectedList: SnapshotStateList<FeedItem>,
    isLoading: State<Boolean>,
    isLoadingInCenter: State<Boolean>,
    leadersFlow: State<Boolean>,
    updatePopupVisible: MutableState<Boolean>,
    perYear: State<Boolean>,
    perYearD: State<Boolean>,
    perMonth: State<Boolean>,
    bigBannerState: StateFlow<Boolean>,
    bannerType: MutableState<Boolean>,
    showPreviewDialog: MutableState<Boolean>,
    result: State<Boolean>
) {
    val shareMessage = stringResource(id = R.string.collab_share_message)

    Column(
        modifier = Modifier
            .background(NavContentLocals.getNavContentColors(), RectangleShape),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The page count lambda reads tabs.size, so adding or removing tabs changes the pager's
        // page count without a new pager state.
        val currentPagerState by rememberUpdatedState(rememberPagerState { tabs.size })

        // One grid state per page of the pager
        val gridStates = mutableListOf<LazyGridState>().apply {
            // The count is fixed at three whatever tabs.size is, and each grid state is remembered
            // by call position, so the repeat count must stay the same across recompositions.
            repeat(3) {
                add(rememberLazyGridState())
            }
        }

        LaunchedEffect(state.id) {
        }
        // Runs once on first composition and jumps without animation to the tab already held in
        // the flow, e.g. tabs [Latest, MostLiked, Results] with MostLiked selected gives page 1; a
        // tab missing from the list gives -1 and is skipped.
        LaunchedEffect(Unit) {
            val index = tabs.indexOf(selectedTabFlow.value)
            if (index >= 0) currentPagerState.scrollToPage(index)
        }
        // Keeps the pager page and the selected tab in sync
        LaunchedEffect(currentPagerState) {
            // A StateFlow delivers its current value first, so this also animates to the current
            // tab at start; collect never returns, so the effect lives until the pager state
            // changes.
            selectedTabFlow.collect { tab ->
                val index = tabs.indexOf(tab)
                if (index >= 0) currentPagerState.animateScrollToPage(index)
            }
        }
        // A swipe changes currentPage, which restarts this effect and writes that page's tab to
        // the flow; getOrNull skips pages past the end of tabs, and writing the tab already held
        // does not re-emit, so the collector above is not looped back.
        LaunchedEffect(currentPagerState.currentPage) {
            tabs.getOrNull(currentPagerState.currentPage)?.let { selectedTabFlow.value = it }
        }

        SharedScreenEffects()

        CollabTopBar(state, onEvent, shareMessage)

        // Shared with CollabHeader so the header can report or read its offset across
        // recompositions, starting at 0.
        val headerOffset = remember { mutableStateOf(0) }

        // The pager state and grid states go in first, then three slots: header, tab row and
        // pages.
        CollapsingPagerLayout(
            currentPagerState,
            gridStates,
            { CollabHeader(headerOffset, state, onEvent, latestList, showPreviewDialog) },
            { CollabTabRow(latestList, mostlikedList, tabs, selectedTabFlow, onEvent, currentPagerState) },
            { CollabPages(latestList, mostlikedList, tabs, resultsList, isLoading, onEvent) }
        )
    }

    // The floating action button exists only for the COLLAB feed type.
    if (state.type == FeedSource.Type.COLLAB) {
        // With both lists empty (0 + 0) the button invites friends; with any item, e.g. 3 + 0, it
        // asks to join.
        val buttonText = if (latestList.size + mostlikedList.size == 0) {
            R.string.collab_invite_friends
        } else {
            R.string.collab_join
        }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 75.dp)
                .withBottomInset(true),
            contentAlignment = Alignment.BottomCenter
        ) {
            // This repeats the same emptiness test, so the text and the event chosen always match:
            // share with the localized message, or join.
            if (latestList.size + mostlikedList.size == 0) {
                CollabActionButton(buttonText, Modifier) {
                    onEvent(CollabEvent.OnShareClicked(shareMessage))
                }
            } else {
                CollabActionButton(buttonText, Modifier.semantics(mergeDescendants = false) { }) {
                    onEvent(CollabEvent.OnJoinClicked)
                }
            }
        }
    }

    // Visibility lives in updatePopupVisible, so the popup can hide itself by writing that state;
    // the lambda only forwards the update click.
    UpdateAppPopup(updatePopupVisible) {
        onEvent(CollabEvent.OnUpdateClick)
    }

    CollabPreviewDialog(showPreviewDialog, latestList, selectedList, isLoading, isLoadingInCenter, result, onEvent)

    // Drawn only while the view model reports a center load.
    if (isLoadingInCenter.value) {
        CenterLoader()
    }
}


@Composable
fun CollabTopBar(
    state: CollabState,
    onEvent: (CollabEvent) -> Unit,
    shareMessage: String
) {
    Box(
        contentAlignment = Alignment.TopStart
    ) {
        // Set to true by the more action passed to AppTopBar, and handed to CollabMoreMenu, which
        // can read and reset it.
        val menuExpanded = remember { mutableStateOf(false) }
        val title = state.title
        // Remembered at 0 and never changed in this function.
        val scrollAlpha = remember { mutableStateOf(0f) }

        AppTopBar(
            title,
            scrollAlpha,
            { onEvent(CollabEvent.OnBackClicked) },
            null,
            null,
            { menuExpanded.value = true },
            NavContentLocals.getNavContentColors(),
            NavContentLocals.colors.labelPrimary,
            testTag = "collab_more"
        ) {
            CollabTopBarActions(onEvent, state, shareMessage)
        }

        // The inner TopEnd box anchors the menu to the trailing edge of the top bar area.
        Box(
            contentAlignment = Alignment.TopEnd
        ) {
            CollabMoreMenu(menuExpanded, state.menuOptions, onEvent)
        }
    }
}
