/*
 * Draws a collab's detail screen with Compose. A wrapper reads the view model and shows only a
 * back bar until a collab is loaded. After that it passes the view model's flows, lists and flags
 * into a stateless page. That page stacks a fixed header, a collapsible info block, a sticky tab
 * strip and a pager of entry grids, and draws a bottom call-to-action, an update sheet, a result
 * popup and a centred loader over them. Clicks go up as CollabEvent values and are turned into
 * CollabAction values before they reach the view model's handleEvent. Effects keep the pager page
 * and the selectedTab flow in step.
 */
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class, androidx.compose.material.ExperimentalMaterialApi::class)

package gartevo.sketchar.onecollab.ui

import android.graphics.Bitmap
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.LaunchedEffect
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import gartevo.sketchar.R
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.base.table.room.entity.ChallengeLeader
import gartevo.sketchar.collab.ui.CollabBottomButton
import gartevo.sketchar.main.banner.LimitedOfferBigBanner
import gartevo.sketchar.main.banner.state.LimitedOfferBigBannerState
import gartevo.sketchar.collab.main.CollabEvent
import gartevo.sketchar.collab.main.ui.CollabResultPopup
import gartevo.sketchar.collab.main.ui.CollabThreeDotsMenu
import gartevo.sketchar.collab.main.ui.EntriesGrid
import gartevo.sketchar.collab.result.EffectType
import gartevo.sketchar.onecollab.CollabAction
import gartevo.sketchar.onecollab.CollabState
import gartevo.sketchar.onecollab.CollabViewModel
import gartevo.sketchar.profile.ui.scroll_animation.ScrollWithHeaders
import gartevo.sketchar.profile.ui.scroll_animation.appBarOffset
import gartevo.sketchar.remoteconfig.FBConfig
import gartevo.sketchar.shared.ui.gray7
import gartevo.sketchar.shared.ui.grayExtraLite4
import gartevo.sketchar.ui.noGlitchClickable
import gartevo.sketchar.shared.ui.sketcharARBlueColor
import gartevo.sketchar.shared.ui.UpdateBottomSheet
import gartevo.sketchar.shared.ui.extension.bottomBarPadding
import gartevo.sketchar.ui.sharedcomposables.HeaderSpacer
import gartevo.sketchar.shared.ui.sharedcomposables.Header
import gartevo.sketchar.shared.ui.sharedcomposables.ImageLoader
import gartevo.sketchar.shared.ui.sharedcomposables.LoaderInCenter

/**
 * Entry point bound to the view model; it only chooses between the skeleton and the full page and
 * forwards view-model state.
 */
@Composable
fun CollabPage(
    viewModel: CollabViewModel,
    perYear: State<String>,
    perYearD: State<String>,
    perMonth: State<String>,
) {
    // collectAsState with delegation recomposes this function on each new CollabState, so the id
    // check below is re-run on every emission.
    val state by viewModel.state.collectAsState()
    // An id of -1 means no collab is loaded yet, so only the skeleton (BackTopBar) is drawn, though
    // back still works.
    if (state.id == -1L) {
        BackTopBar {
            viewModel.handleEvent(CollabAction.Back)
        }
    } else {
        // Every argument after state is positional, so the order must follow the parameter list of
        // the overload below. Three of those parameters share the type
        // SnapshotStateList<FeedItem.PublicEntry>, so reordering them would compile but put the
        // wrong list in the wrong tab.
        CollabPage(
            state = state,
            { viewModel.handleEvent(it.toCollabAction()) },
            viewModel.selectedTab,
            viewModel.tabs,
            viewModel.collabLatestSource.list,
            viewModel.collabMostLikedSource.list,
            viewModel.collabMostResultSource.list,
            viewModel.collabSelectedList,
            viewModel.isLoading,
            viewModel.isLoadingInCenter,
            viewModel.leadersFlow.collectAsState(),
            viewModel.updatePopupVisible,

            perYear,
            perYearD,
            perMonth,
            viewModel.bannersAdaptyHelper.bigBannerState,
            viewModel.bannerType,
            viewModel.showPreviewResult,
            viewModel.collabResult,

            )
    }
}

/**
 * Stateless overload: everything arrives as a state holder or a flow, so the preview can drive it
 * without a view model.
 */
@Composable
fun CollabPage(
    state: CollabState,
    onEvent: (CollabEvent) -> Unit,
    selectedTab: MutableStateFlow<CollabViewModel.CollabTab> = MutableStateFlow(CollabViewModel.CollabTab.Latest),
    tabs: SnapshotStateList<CollabViewModel.CollabTab>,
    latestList: SnapshotStateList<FeedItem.PublicEntry>,
    mostlikedList: SnapshotStateList<FeedItem.PublicEntry>,
    resultsList: SnapshotStateList<FeedItem.PublicEntry>,
    selectedList: SnapshotStateList<Long>,
    isLoading: State<Boolean>,
    isLoadingInCenter: State<Boolean>,
    leadersFlow: State<List<ChallengeLeader>>,
    updatePopupVisible: MutableState<Boolean>,
    perYear: State<String>,
    perYearD: State<String>,
    perMonth: State<String>,
    bigBannerState: StateFlow<LimitedOfferBigBannerState>,
    bannerType: MutableState<CollabViewModel.BannerType>,
    showPreviewDialog: MutableState<Boolean>,
    result: State<Bitmap>
) {
    // The string is resolved once and shared by the header share button and the bottom button, so
    // both send the same message.
    val shareMessage = stringResource(id = R.string.collab_share_message)

    Column(modifier = Modifier.background(grayExtraLite4)) {
        // The page-count lambda reads tabs.size on each query, so adding or removing tabs changes
        // pageCount without creating a new pager state.
        val pagerState by rememberUpdatedState(rememberPagerState { tabs.size })
        // Each rememberLazyGridState call is kept by its call position, so the count must stay a
        // constant three. Making it depend on data would shift the remembered slots and swap
        // scroll positions between pages.
        val scrollStates = ArrayList(MutableList(3) { rememberLazyGridState() })//3 - tabs count

        // Keyed on state.id, so the shared appBarOffset is snapped back to 0 each time a different
        // collab is shown.
        LaunchedEffect(state.id) {
            appBarOffset.snapTo(0)
        }

        // keeps the pager and the selected tab in sync in both directions
        LaunchedEffect(Unit) {
            // Keyed on Unit, so it starts once and stays suspended in collect. Each emitted tab
            // scrolls the pager to that tab's index in tabs.
            selectedTab.collect { tab ->
                pagerState.animateScrollToPage(tabs.indexOf(tab))
            }
        }

        // snapshotFlow emits only when currentPage changes. getOrNull skips a page with no
        // matching tab. Because MutableStateFlow drops a value equal to its current one, emitting
        // the tab the pager already shows does not start another scroll, which ends the round trip
        // with the effect above.
        LaunchedEffect(pagerState) {
            snapshotFlow { pagerState.currentPage }.collect { page ->
                tabs.getOrNull(page)?.let { selectedTab.emit(it) }
            }
        }

        // Re-runs when the page count changes and republishes the tab under the current page,
        // clamped to the last index. For example, with the current page at 2 and tabs shrinking to
        // two, it emits tabs[1]. The size guard matters because lastIndex is -1 for an empty list.
        LaunchedEffect(pagerState.pageCount) {
            if (tabs.size > 0) {
                selectedTab.emit(tabs[pagerState.currentPage.coerceAtMost(tabs.lastIndex)])
            }
        }

        // HeaderSpacer and HeaderCollab sit above ScrollWithHeaders, outside its slots, so they
        // stay fixed while the pages scroll.
        HeaderSpacer()

        HeaderCollab(state, onEvent, shareMessage)

        val headerHeight = remember {
            mutableStateOf(0)
        }

        // Receives the pager and the three grid states together with three slots: a header block,
        // a sticky strip, and a grid builder called with a page index and that page's scroll
        // state.
        ScrollWithHeaders(
            pagerState = pagerState,
            scrollStateArray = scrollStates,
            hideHeader = { modifier ->
                Column(
                    modifier = modifier
                        .animateContentSize()
                        .onSizeChanged {
                            headerHeight.value = it.height
                        },
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Spacer(modifier = Modifier.size(12.dp))

                    CollabMainInfo(state, {
                        onEvent(CollabEvent.OnUserClicked(state.username))
                    })

                    // The link row and the result banner only appear for the COLLAB contest kind.
                    if (state.type == FeedItem.ContestKind.COLLAB) {
                        CollabLink(state, {
                            onEvent(CollabEvent.OnLinkCopyClicked)
                        })
                        // The banner needs both ownership and at least two latest entries. Two
                        // entries show it, one does not. Its click only sets showPreviewDialog,
                        // which CollabResultPopup below reads.
                        if (latestList.size > 1 && state.isOwned) {
                            Spacer(modifier = Modifier.size(12.dp))
                            CollabResultBanner(
                                null,
                                {
                                    showPreviewDialog.value = true
                                }
                            )

                        }
                    }
                    Spacer(modifier = Modifier.size(24.dp))

                }
            },
            stickyHeader = {
                if (latestList.size + mostlikedList.size > 0) {
                    // This branch runs only when the latest and most-liked lists hold at least one
                    // entry between them. The scope belongs to this composition, so a pending tab
                    // scroll is cancelled if the strip leaves composition.
                    val scope = rememberCoroutineScope()
                    CollabTabbarHeaders(
                        tabs = tabs,
                        selectedTab = selectedTab.collectAsState(),
                        tabSelected = { tab ->
                            scope.launch {
                                // A tab click only moves the pager; the currentPage effect above
                                // then writes the tab into selectedTab.
                                pagerState.animateScrollToPage(tabs.indexOf(tab))
                            }
                        }
                    )
                } else {
                    // With no entries, the sticky slot shows a tile half the row's width with
                    // aspect ratio 0.69 and a plus icon. The whole row sends OnJoinClicked.
                    Box(modifier = Modifier
                        .fillMaxWidth()
                        .noGlitchClickable {
                            onEvent(CollabEvent.OnJoinClicked)
                        }
                    ) {
                        Box(
                            modifier = Modifier
                                .background(gray7, RoundedCornerShape(14.dp))
                                .fillMaxWidth(0.5f)
                                .aspectRatio(0.69f)
                                .align(Alignment.TopCenter)
                        ) {
                            Box {
                                ImageLoader(
                                    drawable = R.drawable.figma_plus,
                                    Modifier.align(Alignment.Center)
                                )
                            }
                        }
                    }
                }
            },
            gridElements = { index, scrollState ->
                if (latestList.size + mostlikedList.size > 0) {
                    // Uses the same empty check as the sticky slot, so empty collabs show the join
                    // tile and no grid.
                    Box(modifier = Modifier.padding(top = 18.dp)) {
                        // tabs[index] relies on the pager having exactly tabs.size pages. The when
                        // covers all three CollabTab values, so a new tab value needs its own list
                        // here.
                        EntriesGrid(
                            scrollState = scrollState,
                            publicEntries = when (tabs[index]) {
                                CollabViewModel.CollabTab.Latest -> latestList
                                CollabViewModel.CollabTab.MostLiked -> mostlikedList
                                CollabViewModel.CollabTab.Result -> resultsList
                            }, isLoading, onUiEvent = onEvent
                        )
                    }
                }
            }
        )
    }

    // The bottom button exists only for COLLAB. Both its text and its action depend on whether any
    // entries exist: with none it invites and shares, otherwise it joins.
    if (state.type == FeedItem.ContestKind.COLLAB) {
        val textId =
            if (latestList.size + mostlikedList.size == 0)
                R.string.collab_invite_friends
            else
                R.string.collab_join
        // Drawn after the Column, so it lies over the page content, lifted 75.dp plus the bottom
        // bar's inset.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(bottom = 75.dp)
                .bottomBarPadding(), contentAlignment = Alignment.BottomCenter
        ) {
            if (latestList.size + mostlikedList.size == 0)
                // remember keyed on shareMessage and onEvent keeps the same click lambda across
                // recompositions until one of those keys changes.
                CollabBottomButton(
                    textId,
                    onClick =
                        remember(shareMessage, onEvent) { { onEvent(CollabEvent.OnShareClicked(shareMessage)) } }
                )
            else
                CollabBottomButton(
                    textId,
                    onClick =
                        remember(onEvent) { { onEvent(CollabEvent.OnJoinClicked) } }
                )
        }
    }

    // The update sheet's visibility is the shared updatePopupVisible state, so either the view
    // model or the sheet can change it.
    UpdateBottomSheet(updatePopupVisible,
        remember(onEvent) { { onEvent(CollabEvent.OnUpdateClick) } })
    // Shown and hidden through showPreviewDialog, the same state the result banner sets. It
    // receives the latest entries and the selected ids to work on.
    CollabResultPopup(
        showPreviewDialog,
        latestList,
        selectedList,
        isLoading,
        isLoadingInCenter,
        result,
        onEvent
    )
    // Emitted last, so the loader is drawn above everything else in this parent while
    // isLoadingInCenter is true.
    if(isLoadingInCenter.value)
        LoaderInCenter()
}

/**
 * Builds the title bar with back, more, like and share actions. The three-dots menu lies in the
 * same TopEnd box and opens through the menuIsExpanded state that onMore sets.
 */
@Composable
private fun HeaderCollab(
    state: CollabState,
    onEvent: (CollabEvent) -> Unit,
    shareMessage: String
) {
    Box(contentAlignment = Alignment.TopEnd) {
        // Local to this header. onMore sets it to true, and the same MutableState is handed to
        // CollabThreeDotsMenu.
        val menuIsExpanded = remember {
            mutableStateOf(false)
        }
        // transparency is remembered at 0f and never changed here.
        Header(
            state.title,
            transparency = remember { mutableStateOf(0f) },
            onBack = remember(onEvent) { { onEvent(CollabEvent.OnBackClicked) } },
            null,
            null,
            onMore = remember() { { menuIsExpanded.value = true } },
            background = grayExtraLite4,
            tint = Color.Black
        ) {
            Row(
                modifier = Modifier.height(36.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The like button gets the whole state along with the click callback that sends
                // OnLikeClick.
                LikeButton({ onEvent(CollabEvent.OnLikeClick) }, state)

                Spacer(modifier = Modifier.size(6.dp))
                // The ButtonColors arguments are, in order, container, content, disabled container
                // and disabled content colours.
                Button(
                    onClick = {
                        onEvent(CollabEvent.OnShareClicked(shareMessage))
                    },
                    modifier = Modifier.padding(end = 6.dp),
                    shape = RoundedCornerShape(12.dp),
                    colors = ButtonColors(
                        sketcharARBlueColor,
                        Color.White,
                        Color.Gray,
                        Color.Gray
                    )
                ) {
                    ShareLabelLambda()
                }
            }
        }
        // Placed inside the TopEnd-aligned box, so the menu anchors to the header's top-right
        // corner.
        Box() {
            CollabThreeDotsMenu(menuIsExpanded, state.isOwned, onEvent)
        }
    }
}

@Composable
private fun ContestBanners(
    bannerType: MutableState<CollabViewModel.BannerType>,
    bigBannerState: StateFlow<LimitedOfferBigBannerState>,
    perYear: State<String>,
    perYearD: State<String>,
    perMonth: State<String>,
    onEvent: (CollabEvent) -> Unit
) {
    when (bannerType.value) {
        CollabViewModel.BannerType.OFFER -> {
            Box(
                modifier = Modifier.padding(horizontal = 12.dp),
                contentAlignment = Alignment.TopStart
            ) {
                LimitedOfferBigBanner(
                    bigBannerState,
                    perYear = perYear.value,
                    perYearDiscounted = perYearD.value,
                    perMonth = perMonth.value,
                    onClick = remember(onEvent) {
                        { onEvent(CollabEvent.OnOfferBannerClick) }
                    }
                )
            }
        }

        CollabViewModel.BannerType.STANDART -> PurchaseBanner(
            state = PurchaseBannerState(
                true,
                FBConfig.contestPurchaseBannerType
            ),
            onBannerClick =
                remember(onEvent) { { onEvent(CollabEvent.OnBuyClicked) } },
            modifier = Modifier
        )

        CollabViewModel.BannerType.NONE -> Unit
    }
}

/**
 * The page's events in the view model's actions, as the view model and OneCollabEventHandler
 * handle them (OnEntryClick opens the entry, OnDeleteEntryClick asks to confirm, OnSelectEntryClick
 * toggles the selection, OnDeleteCollabClick asks to confirm, OnOfferBannerClick opens paywall 36,
 * OnBuyClicked paywall 26). EffectType holds the same constants as CollabResultMode.
 */
private fun CollabEvent.toCollabAction(): CollabAction = when (this) {
    // The when has no else branch, so it compiles only while it covers every CollabEvent subtype;
    // a new event needs a line here.
    CollabEvent.OnBuyClicked -> CollabAction.Retry
    CollabEvent.OnOfferBannerClick -> CollabAction.Delete
    CollabEvent.CollabNotFoundError -> CollabAction.Refresh
    is CollabEvent.GenerateResult -> CollabAction.ResultReceived(EffectType.valueOf(resultType.name))
    CollabEvent.PublishResult -> CollabAction.Close
    CollabEvent.ShareResult -> CollabAction.Open
    CollabEvent.OnJoinClicked -> CollabAction.Submit
    CollabEvent.OnDeleteCollabClick -> CollabAction.Share
    CollabEvent.OnDeleteCollabConfirmed -> CollabAction.Join
    CollabEvent.OnEditClick -> CollabAction.Dismiss
    CollabEvent.OnBackClicked -> CollabAction.Back
    is CollabEvent.OnUserClicked -> CollabAction.ProfileClicked(username)
    CollabEvent.OnLinkCopyClicked -> CollabAction.Report
    CollabEvent.OnUpdateClick -> CollabAction.Load
    CollabEvent.onEntriesRefresh -> CollabAction.Next
    is CollabEvent.OnEntryClick -> CollabAction.ShowCollab(id)
    is CollabEvent.OnSelectEntryClick -> CollabAction.ShowProfile(id)
    is CollabEvent.OnShareClicked -> CollabAction.ShowError(message)
    CollabEvent.OnLikeClick -> CollabAction.Edit
    CollabEvent.onLoadMoreClick -> CollabAction.Previous
    is CollabEvent.OnLikeEntryClick -> CollabAction.LikeToggled(id, isliked)
    is CollabEvent.OnDeleteEntryClick -> CollabAction.ShowEntry(id)
    is CollabEvent.OnDeleteEntryConfirmed -> CollabAction.ContestEntryClicked(contestEntryId)
}

@Preview
@Composable
fun CollabPagePreview() {
    // One sample entry, remembered so it survives preview recomposition. The same list fills both
    // latest and most-liked, so the grids and the tab strip render instead of the empty
    // placeholder.
    val entries = remember {
        mutableStateListOf(
            FeedItem.PublicEntry(
                id = 6054, imageUl = null, isVideo = false, isWinner = false, isNft = false,
                isAchievement = false, isLiked = false, isCurrentUsers = false,
                likesCount = 1384, viewsCount = 0, authorUserName = "Jordan Sample", position = 0,
            )
        )
    }
    // Calls the stateless overload directly, so the id -1 skeleton check never applies. The
    // state's end time is three days after the preview renders.
    CollabPage(
        CollabState(1, FeedItem.ContestKind.COLLAB,0,true,"Robin's BDay", "Hi all! Here we're drawing our mate to present it to him to his BDay. Let's have fun", -1, "username", "https://static.example/preview/sample.jpg", "", "", "linklinklinklink//linklink.linklink.linklink", System.currentTimeMillis(), System.currentTimeMillis()+TimeUnit.DAYS.toMillis(3), false, 123 ),
        {},
        MutableStateFlow(CollabViewModel.CollabTab.Latest),
        remember {
            // Only two tabs are supplied, so the pager shows two pages while three grid states are
            // still created.
            mutableStateListOf(
                CollabViewModel.CollabTab.Latest,
                CollabViewModel.CollabTab.MostLiked
            )
        },
        entries,
        entries,
        remember{
            // The results list and the selected-id list start empty.
            mutableStateListOf(
            )
        }, remember{
            mutableStateListOf(
            )
        },
        remember {
            // isLoading and isLoadingInCenter both start false, so no centred loader is drawn.
            mutableStateOf(
                false
            )
        },
        remember {
            mutableStateOf(
                false
            )
        },
        remember {
            // An empty leaders list.
            mutableStateOf(
                listOf(
                )
            )
        }, remember {
            // updatePopupVisible starts false, so the update sheet is hidden.
            mutableStateOf(
                false
            )
        },
        remember {
            // Fixed price strings fill the yearly, discounted yearly and monthly parameters.
            mutableStateOf(
                "\$49.99"
            )
        }, remember {
            mutableStateOf(
                "\$29.99"
            )
        }, remember {
            mutableStateOf(
                "\$9.99"
            )
        }, bigBannerState = MutableStateFlow(LimitedOfferBigBannerState()),
        remember { mutableStateOf(CollabViewModel.BannerType.NONE) },
        remember {
            // showPreviewDialog starts false, so the result popup is closed.
            mutableStateOf(false)
        },
        remember {
            // A 1×1 ARGB_8888 bitmap fills the result parameter, since it cannot be empty.
            mutableStateOf(
                Bitmap.createBitmap(1,1, Bitmap.Config.ARGB_8888),
            )
        }

    )
}
