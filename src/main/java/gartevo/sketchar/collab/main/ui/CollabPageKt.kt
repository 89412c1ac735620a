/*
 * Renders the detail screen for a collab, challenge or contest in Compose. The view-model overload
 * collects the screen state and, until the id is no longer -1, shows only a skeleton; after that
 * it passes every list, flag and flow to a stateless overload. That overload keeps a horizontal
 * pager and the selected-tab flow in sync in both directions. It builds a collapsing info section
 * whose banners depend on the contest type, and gives each page a grid of entries. The bottom
 * button, update sheet, result popup and center loader are emitted after the main column, and all
 * of them report user actions through onEvent.
 */
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class, androidx.compose.material.ExperimentalMaterialApi::class)

package gartevo.sketchar.collab.main.ui

import android.annotation.SuppressLint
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
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.orhanobut.hawk.Hawk
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import gartevo.sketchar.R
import gartevo.sketchar.collab.main.CollabEvent
import gartevo.sketchar.collab.main.CollabState
import gartevo.sketchar.collab.main.CollabViewModel
import gartevo.sketchar.collab.ui.CollabBottomButton
import gartevo.sketchar.contests.compose.LeaderBoard
import gartevo.sketchar.contests.compose.UpdateBottomSheet
import gartevo.sketchar.base.table.room.entity.ChallengeLeader
import gartevo.sketchar.main.banner.LimitedOfferBigBanner
import gartevo.sketchar.main.banner.state.LimitedOfferBigBannerState
import gartevo.sketchar.profile.ui.scroll_animation.ScrollWithHeaders
import gartevo.sketchar.remoteconfig.FBConfig
import gartevo.sketchar.shared.datalist.DataListItem
import gartevo.sketchar.shared.ui.gray7
import gartevo.sketchar.shared.ui.grayExtraLite4
import gartevo.sketchar.ui.noGlitchClickable
import gartevo.sketchar.shared.ui.sketcharARBlueColor
import gartevo.sketchar.shared.ui.extension.bottomBarPadding
import gartevo.sketchar.shared.ui.sharedcomposables.Header
import gartevo.sketchar.ui.sharedcomposables.HeaderSpacer
import gartevo.sketchar.shared.ui.sharedcomposables.ImageLoader
import gartevo.sketchar.shared.ui.sharedcomposables.LoaderInCenter

@Composable
fun CollabPage(
    viewModel: CollabViewModel,
    perYear: State<String>,
    perYearD: State<String>,
    perMonth: State<String>
) {
    // collectAsState turns the view-model flow into Compose state, so every new CollabState
    // recomposes this function and picks the branch below again.
    val state = viewModel.state.collectAsState()
    // An id of -1 selects the skeleton. Its only callback sends OnBackClicked, so the full page
    // and all its flows are composed only once a real id arrives.
    if(state.value.id == -1L) CollabPageSkeleton({
        viewModel.throwEvent(CollabEvent.OnBackClicked)
    }) else CollabPage(state.value, { event ->
        viewModel.throwEvent(event)
    }, viewModel.selectedTab, viewModel.tabs, viewModel.collabLatestSource.list, viewModel.collabMostLikedSource.list,
        viewModel.collabMostResultSource.list, viewModel.collabSelectedList,
        viewModel.isLoading, viewModel.isLoadingInCenter, viewModel.leadersFlow.collectAsState(), viewModel.updatePopupVisible, perYear,
        perYearD, perMonth, viewModel.bannersAdaptyHelper.bigBannerState,
        viewModel.bannerType, viewModel.showPreviewResult, viewModel.collabResult)
}

/**
 * Stateless version driven entirely by its parameters. If a caller omits selectedTab, the default
 * is a fresh flow starting at Latest that nothing outside this function observes.
 */
@Composable
fun CollabPage(
    state: CollabState,
    onEvent: (CollabEvent) -> Unit,
    selectedTab: MutableStateFlow<CollabViewModel.CollabTabs> = MutableStateFlow(CollabViewModel.CollabTabs.Latest),
    tabs: SnapshotStateList<CollabViewModel.CollabTabs>,
    latestList: SnapshotStateList<DataListItem.PublicEntry>,
    mostlikedList: SnapshotStateList<DataListItem.PublicEntry>,
    resultsList: SnapshotStateList<DataListItem.PublicEntry>,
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
    showPreviewDialog : MutableState<Boolean>,
    result: State<Bitmap?>
) {
    val shareMessage = stringResource(id = R.string.collab_share_message)

    Column(Modifier.background(grayExtraLite4)) {
        // The pageCount lambda reads tabs.size each time, so adding or removing tabs in the
        // snapshot list changes the number of pages without recreating the pager state.
        val pagerState by rememberUpdatedState(rememberPagerState(pageCount = { tabs.size }))
        // Exactly three grid states are created, one for each CollabTabs case handled in the when
        // below. A grid state is chosen by page index, so its scroll position survives switching
        // tabs.
        val gridStates = List(3) { rememberLazyGridState() }

        // Keeps the pager in sync with the selected tab
        LaunchedEffect(Unit) {
            // The collect runs for as long as this composition lives. Each tab emitted by the view
            // model or by the tab bar animates the pager to that tab's index in tabs.
            selectedTab.collect {
                pagerState.animateScrollToPage(tabs.indexOf(it))
            }
        }
        // This is the reverse direction: a swipe changes currentPage and emits the matching tab. A
        // StateFlow ignores a value equal to its current one, so the round trip between this
        // effect and the one above stops after a single pass. The size check skips pages that no
        // longer exist after tabs shrink.
        LaunchedEffect(pagerState) {
            snapshotFlow { pagerState.currentPage }.collect {
                if(it < tabs.size) {
                    selectedTab.emit(tabs[it])
                }
            }
        }
        // This restarts whenever the page count changes, for example when tabs first fill in, so
        // the flow matches the page the pager is actually on. The size guard avoids indexing an
        // empty list.
        LaunchedEffect(pagerState.pageCount) {
            if(tabs.size > 0) {
                selectedTab.emit(tabs[pagerState.currentPage])
            }
        }

        HeaderSpacer()
        HeaderCollab(state, onEvent, shareMessage)

        val pageSize = remember { mutableStateOf(0) }
        // ScrollWithHeaders receives three slots: the collapsible info column, a tab bar or
        // empty-state tile, and the content for each page together with that page's grid state.
        ScrollWithHeaders(pagerState, gridStates, { modifier ->
            Column(modifier.animateContentSize().onSizeChanged{
                pageSize.value = it.width
            }, horizontalAlignment = Alignment.CenterHorizontally) {
                Spacer(Modifier.size(12.dp))
                CollabMainInfo(state, {
                    onEvent(CollabEvent.OnAuthorClicked(state.userId))
                })
                // Only challenges show the timer banner under the main info.
                if (state.type == DataListItem.ContestType.CHALLENGE) {
                    Spacer(Modifier.size(12.dp))
                    ChallengeTimerBanner(state)
                }
                if (state.type == DataListItem.ContestType.COLLAB) {
                    CollabLink(state) {
                        onEvent(CollabEvent.OnCopyLink)
                    }
                    // The result banner needs more than one entry in the latest list; with zero or
                    // one entry it is not shown, even to the owner.
                    if(latestList.size > 1) {
                        // Only the collab owner can preview the result
                        val savedUserId = Hawk.get<Any>("extra_user_id")
                        if (savedUserId is Long && state.userId == savedUserId) {
                            Spacer(Modifier.size(12.dp))
                            CollabResultBanner(null) {
                                showPreviewDialog.value = true
                            }
                        }
                    }
                } else {
                    Spacer(Modifier.size(12.dp))
                    JoinAndLikesBanner(state, onEvent)
                    if (state.type == DataListItem.ContestType.CHALLENGE) {
                        Spacer(Modifier.size(12.dp))
                        LeaderBoard(leadersFlow, { onEvent(CollabEvent.OnLeaderboardClick) }, { _, name ->
                            onEvent(CollabEvent.OnUserSelected(name))
                        }, gartevo.sketchar.R.string.contest_leaderboards_title)
                    }
                    if (state.type == DataListItem.ContestType.CONTEST) {
                        Spacer(Modifier.size(12.dp))
                        ContestBanners(bannerType, bigBannerState, perYear, perYearD, perMonth, onEvent)
                    }
                }
                Spacer(Modifier.size(24.dp))
            }
        }, {
            // Only latest and most-liked entries count here; results are ignored. When both lists
            // are empty, a plus tile replaces the tab bar, and tapping anywhere across its width
            // sends OnJoinClicked.
            if (latestList.size + mostlikedList.size > 0) {
                // animateScrollToPage suspends, so tab clicks launch it in this composition-bound
                // scope instead of calling it from the click callback.
                val coroutineScope = rememberCoroutineScope()
                CollabTabbarHeaders(tabs, selectedTab.collectAsState(), { tab ->
                    coroutineScope.launch {
                        pagerState.animateScrollToPage(tabs.indexOf(tab))
                    }
                })
            } else {
                Box(
                    Modifier
                        .fillMaxWidth()
                        .noGlitchClickable {
                            onEvent(CollabEvent.OnJoinClicked)
                        },
                    contentAlignment = Alignment.TopStart
                ) {
                    Box(
                        Modifier
                            .background(gray7, RoundedCornerShape(14.dp))
                            .fillMaxWidth(0.5f)
                            .aspectRatio(0.69f)
                            .align(Alignment.TopCenter),
                        contentAlignment = Alignment.TopStart
                    ) {
                        ImageLoader(R.drawable.figma_plus, Modifier.align(Alignment.Center))
                    }
                }
            }
        }, { page, gridState ->
            if (latestList.size + mostlikedList.size > 0) {
                Box(Modifier.padding(top = 18.dp)) {
                    EntriesGrid(
                        gridState,
                        when(tabs[page]) {
                            CollabViewModel.CollabTabs.Latest -> latestList
                            CollabViewModel.CollabTabs.MostLiked -> mostlikedList
                            CollabViewModel.CollabTabs.Result -> resultsList
                        },
                        isLoading,
                        onEvent
                    )
                }
            }
        })
    }
    // Only collabs get the floating bottom button, which sits 75dp plus the bottom-bar inset above
    // the bottom edge. With no entries it shows the invite text and sends a share event; otherwise
    // it shows the join text and sends OnJoinClicked.
    if (state.type == DataListItem.ContestType.COLLAB) {
        val joinBottomText =
            if ((latestList.size + mostlikedList.size) == 0) R.string.collab_invite_friends else R.string.collab_join
        Box(Modifier
            .fillMaxSize()
            .padding(bottom = 75.dp)
            .bottomBarPadding(), contentAlignment = Alignment.BottomCenter) {
            if ((latestList.size + mostlikedList.size) == 0)
                CollabBottomButton(joinBottomText) {
                    onEvent(CollabEvent.OnShareClicked(shareMessage))
                }
            else {
                CollabBottomButton(joinBottomText) { onEvent(CollabEvent.OnJoinClicked) }
            }
        }
    }
    // The sheet's visibility is the shared updatePopupVisible state, so either the view model or
    // the sheet itself can open or close it.
    UpdateBottomSheet(updatePopupVisible) {
        onEvent(CollabEvent.OnUpdateClick)
    }
    // The popup is opened by the result banner setting showPreviewDialog. It works on the latest
    // list and the selected ids, and shows the rendered result bitmap when one is present.
    CollabResultPopup(showPreviewDialog, latestList, selectedList, isLoading, isLoadingInCenter, result, onEvent)
    // This is emitted last, so the center loader is composed after every other element on the
    // page.
    if(isLoadingInCenter.value) LoaderInCenter()
}

@SuppressLint("MutableCollectionMutableState")
@Composable
@Preview
fun CollabPagePreview() {
    val list: MutableList<DataListItem.PublicEntry> = remember {
        mutableStateListOf(
            DataListItem.PublicEntry(
                6054,
                null,
                null,
                false,
                false,
                false,
                false,
                false,
                false,
                1500,
                1384,
                "Sample Artist",
                null,
                null,
                null,
                0
            )
        )
    }
}

/**
 * The banner is chosen from the mutable banner type. NONE draws nothing, STANDART shows a purchase
 * banner styled by the remote-config value, and OFFER shows the big limited-offer banner. The
 * three price strings are read at composition, so a price change recomposes the offer banner.
 */
@Composable
private fun ContestBanners(
    state: MutableState<CollabViewModel.BannerType>,
    bigBannerState: StateFlow<LimitedOfferBigBannerState>,
    perYear: State<String>,
    perYearD: State<String>,
    perMonth: State<String>,
    onEvent: (CollabEvent) -> Unit
) {
    when (state.value) {
        CollabViewModel.BannerType.NONE -> {}
        CollabViewModel.BannerType.STANDART -> PurchaseBanner(
            PurchaseBannerState(
                true,
                FBConfig.contestPurchaseBannerType
            ),
            {
                onEvent(CollabEvent.OnBuyClicked)
            }, Modifier
        )
        CollabViewModel.BannerType.OFFER -> Box(
            Modifier
                .padding(horizontal = 12.dp), contentAlignment = Alignment.TopStart) {
            LimitedOfferBigBanner(
                bigBannerState,
                perYear.value,
                perYearD.value,
                perMonth.value
            ) {
                onEvent(CollabEvent.OnOfferBannerClick)
            }
        }
    }
}


/**
 * The header's menu click only sets showMenu. The three-dots menu below reads that same state, and
 * it receives a flag that is true only when the stored user id is a Long equal to the collab
 * author's id.
 */
@Composable
private fun HeaderCollab(
    state: CollabState,
    onEvent: (CollabEvent) -> Unit,
    shareMessage: String
) {
    Box(Modifier, contentAlignment = Alignment.TopEnd) {
        val showMenu = remember { mutableStateOf(false) }
        // The progress passed here is a remembered 0f that nothing in this function changes.
        Header(
            title = state.title,
            expandColapseAnimatinProgress = remember { mutableStateOf(0f) },
            backClick = {
                onEvent(CollabEvent.OnBackClicked)
            },
            null,
            null,
            menuClick = {
                showMenu.value = true
            },
            actionSlot = {
                Row(
                    modifier = Modifier.height(36.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    LikeButton(onEvent, state)
                    Spacer(Modifier.size(6.dp))
                    // The ButtonColors are given positionally: a blue container with white content
                    // when enabled, and gray for both when disabled.
                    Button(
                        {
                            onEvent(CollabEvent.OnShareClicked(shareMessage))
                        }, modifier = Modifier.padding(end = 6.dp), shape = RoundedCornerShape(12.dp), colors = ButtonColors(
                            sketcharARBlueColor,
                            Color.White,
                            Color.Gray,
                            Color.Gray
                        )
                    ) {
                        ShareAction()
                    }
                }
            },
            filterType1Color = grayExtraLite4,
            filterType2Color = Color.Black
        )
        Box(Modifier) {
            val savedUserId = Hawk.get<Any>("extra_user_id")
            CollabThreeDotsMenu(showMenu, savedUserId is Long && state.userId == savedUserId, onEvent)
        }
    }
}
