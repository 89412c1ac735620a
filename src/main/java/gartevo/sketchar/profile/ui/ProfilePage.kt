package gartevo.sketchar.profile.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Surface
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
import androidx.compose.ui.tooling.preview.Preview
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import gartevo.sketchar.R
import gartevo.sketchar.account.AuthorisationHelper
import gartevo.sketchar.base.DataListItem
import gartevo.sketchar.base.L
import gartevo.sketchar.base.response.auth.AchievementsSummary
import gartevo.sketchar.base.response.auth.ActivityScore
import gartevo.sketchar.base.response.auth.AuthData
import gartevo.sketchar.base.table.items.AchievementDbItem
import gartevo.sketchar.profile.ProfileViewModel
import gartevo.sketchar.profile.ProfileViewModel.ProfileTab
import gartevo.sketchar.profile.albums.ui.SetItem
import gartevo.sketchar.profile.albums.ui.SetItemCreate
import gartevo.sketchar.profile.portfolio.ui.PublicEntryItem
import gartevo.sketchar.profile.ui.grids.ProfileGrid
import gartevo.sketchar.profile.ui.header.SelectedElementsHeader
import gartevo.sketchar.profile.ui.header.TopIconMenuAnotherUser
import gartevo.sketchar.profile.ui.score.CreativityScorePage
import gartevo.sketchar.profile.ui.scroll_animation.ScrollWithHeaders
import gartevo.sketchar.profile.ui.scroll_animation.collapsed
import gartevo.sketchar.profile.ui.star.StarState
import gartevo.sketchar.profile.ui.star.StarsBalancePopup
import gartevo.sketchar.shared.data.Bounds
import gartevo.sketchar.shared.ui.PopupHeader
import gartevo.sketchar.shared.ui.extension.topBarPadding
import gartevo.sketchar.shared.ui.grayExtraLite4

/**
 * Collects the view model's state and forwards it to ProfilePageExt, which holds no view-model
 * reference itself.
 */
@Composable
fun ProfilePage(viewModel: ProfileViewModel) {
    val scope = rememberCoroutineScope()
    // Each event is handled in its own coroutine in the composition's scope. Pending handling is
    // cancelled when ProfilePage leaves composition, and separate events are not awaited one after
    // another.
    ProfilePageExt(
        user = viewModel.displayedUser.collectAsState().value,
        loggedIn = viewModel.isLoggedIn,
        isAnotherProfile = viewModel.isAnotherProfile,
        followed = viewModel.isFollowed.value,
        achievementSummary = viewModel.achievementsSummary.value,
        achievements = viewModel.achievements,
        hasNewNotifications = viewModel.hasNewNotifications,
        selectedTab = viewModel.selectedTab,
        syncStatus = viewModel.syncStatus,
        tabs = viewModel.tabs,
        onUiEvent = { scope.launch { viewModel.handleProfileEvent(it) } },
        activityScore = viewModel.activityScore,
        scoreBottomSheet = viewModel.scoreBottomSheet,
        isLoading = viewModel.isLoading,
        starState = viewModel.starState,
        publicEntries = viewModel.entries,
        sets = viewModel.sets,
        collabs = viewModel.collabs,
        selectedItems = viewModel.selectedItems,
    )

}

/**
 * Takes every piece of state as a parameter so previews can drive it with fixed values. The
 * defaults for selectedTab and syncStatus create new flows on each call, so callers that need them
 * shared must pass their own.
 */
@Composable
fun ProfilePageExt(
    user: AuthData,
    loggedIn: State<Boolean>,
    isAnotherProfile: State<Boolean>,
    followed: Boolean,
    achievementSummary: AchievementsSummary,
    achievements: SnapshotStateList<AchievementDbItem>? = null,
    hasNewNotifications: Boolean,
    selectedTab: MutableStateFlow<ProfileViewModel.ProfileTab> = MutableStateFlow(ProfileViewModel.ProfileTab.PublicEntries),
    syncStatus: MutableStateFlow<Int> = MutableStateFlow(-1),
    tabs: SnapshotStateList<ProfileViewModel.ProfileTab>,
    onUiEvent: (ProfileUIEvent) -> Unit,
    activityScore: State<ActivityScore>,
    scoreBottomSheet: MutableState<Boolean>,
    isLoading: State<Boolean>,
    starState: StateFlow<StarState>,
    publicEntries: SnapshotStateList<DataListItem.PublicEntry>,
    sets: SnapshotStateList<DataListItem.Set>,
    collabs: SnapshotStateList<DataListItem.Contest>,
    selectedItems: SnapshotStateList<DataListItem>,
) {
    // Runs on every recomposition of this function and logs the State holders passed in.
    L.d("ProfilePage", "$loggedIn $isAnotherProfile")
    Surface(
        modifier = Modifier
            .fillMaxSize(),
        color = grayExtraLite4
    ) {
        Box(modifier = Modifier)
        {
            // pageCount is a lambda reading tabs.size on each access, so the pager follows
            // additions and removals in the snapshot list without being recreated.
            val pagerState by rememberUpdatedState(
                rememberPagerState(
                    pageCount = { tabs.size },
                )
            )

            // keep selectedTab in sync with the page the pager settled on
            LaunchedEffect(pagerState) {
                // Only a settled page (offset exactly 0) updates selectedTab, so a swipe in
                // progress never flips the tab. getOrNull skips a page index left over after tabs
                // shrank.
                snapshotFlow { pagerState.currentPage to pagerState.currentPageOffsetFraction }.collect { (page, offset) ->
                    if (offset == 0f) {
                        tabs.getOrNull(page)?.let { tab -> selectedTab.update { tab } }
                    }
                }
            }
            // when the tabs are rebuilt, return to the selected tab or fall back to the first one
            LaunchedEffect(pagerState.pageCount) {
                // Restarts whenever the tab count changes. The pager is moved back to the selected
                // tab only if that tab still exists and the pager already reports the new count.
                // Otherwise the first tab becomes selected at page 0. With an empty tab list
                // nothing is changed.
                if (tabs.contains(selectedTab.value) && tabs.size == pagerState.pageCount) {
                    pagerState.scrollToPage(tabs.indexOf(selectedTab.value))
                } else {
                    tabs.firstOrNull()?.let { first ->
                        selectedTab.update { first }
                        pagerState.scrollToPage(0)
                    }
                }
            }
            // The same scope is handed to the header and the toolbar, so tab clicks from either
            // scroll the one pager.
            val scope = rememberCoroutineScope()
            // The header, the toolbar and each page body share pagerState, which keeps the
            // collapsing header and the tab strip aligned with the visible page.
            ScrollWithHeaders(pagerState,
                headerInitializer = { checkHeight ->
                    ScrollProfileHeader(
                        checkHeight,
                        user,
                        user.name,
                        activityScore,
                        loggedIn,
                        isAnotherProfile,
                        followed,
                        starState,
                        { onUiEvent(ProfileUIEvent.onScoreSectionClicked) },
                        { onUiEvent(ProfileUIEvent.onGearIconClicked) },
                        { onUiEvent(ProfileUIEvent.onEditIconClicked) },
                        { onUiEvent(ProfileUIEvent.onAddStarsClicked(it)) },
                        { onUiEvent(ProfileUIEvent.onAddStarsPopupDismissed) },
                        { onUiEvent(ProfileUIEvent.onFollowButtonClicked) },
                        achievements,
                        { onUiEvent(ProfileUIEvent.onSelectedAchievementsCTAPressed) },
                        { coordinates ->
                            onUiEvent(
                                ProfileUIEvent.onUserStatsClicked(
                                    coordinates
                                )
                            )
                        },
                        achievementSummary,
                        hasNewNotifications,
                        tabs,
                        selectedTab,
                        syncStatus,
                        scope,
                        pagerState
                    )
                },
                topBarInitializer = {
                    ProfileToolBar(
                        isAnotherProfile.value,
                        syncStatus,
                        tabs,
                        selectedTab
                    ) { tab ->
                        scope.launch {
                            // Jumps without animation to the clicked tab's position in tabs. The
                            // settled-page collector above then updates selectedTab.
                            pagerState.scrollToPage(tabs.indexOf(tab))
                        }
                    }
                },
                bodyComposer = { page, scrollState ->
                    Box {
                        // page comes from the pager, whose count is tabs.size, so the index stays
                        // inside tabs. Every tab other than the three named ones renders
                        // OptionsGrid with collabs.
                        when (tabs[page]) {
                            ProfileTab.PublicEntries -> {
                                EntriesGrid(scrollState, publicEntries, isLoading, isAnotherProfile, onUiEvent)
                            }

                            ProfileTab.Sets -> {
                                SetGrid(scrollState, sets, isLoading, isAnotherProfile, onUiEvent)
                            }

                            ProfileTab.About -> {
                                AboutGrid(user)
                            }

                            else -> {
                                OptionsGrid(collabs)
                            }
                        }
                    }
                }
            )
            // Composed after the scrolling content so the selection header overlays it rather than
            // being covered by it.
            SelectedElementsHeader(selectedItems, onUiEvent)

            // The displayed user's id is compared against the logged-in user, so the other-user
            // menu and star popup stay hidden even when isAnotherProfile is true but the profile
            // shown is the user's own.
            val isCurrentUser =
                AuthorisationHelper.currentLoggedInUser.collectAsState().value.id == user.id
            // on another user's profile show their menu and the star balance popup
            if (isAnotherProfile.value && !isCurrentUser) {
                TopIconMenuAnotherUser(user.name, onUiEvent, Modifier.align(Alignment.TopCenter))
                StarsBalancePopup(
                    starState.collectAsState(),
                    Modifier.align(Alignment.TopCenter)
                ) { onUiEvent(it) }
            }
            Box(
                modifier = Modifier.topBarPadding()
            ) {
                // The back header shows the user name only once the scroll header has collapsed.
                // Otherwise it passes null.
                PopupHeader(
                    if (collapsed.value) user.name else null,
                    { onUiEvent(ProfileUIEvent.onBackClicked) },
                    Color.Transparent,
                    Color.White
                )
            }
            // Box stacks children in composition order. The score sheet is composed last so it
            // draws above the grids, headers and popups.
            CreativityScorePage(scoreBottomSheet, activityScore.value)
        }
    }
}

@Composable
fun BoxScope.EntriesGrid(
    scrollState: LazyGridState,
    publicEntries: SnapshotStateList<DataListItem.PublicEntry>,
    isLoading: State<Boolean>,
    isAnotherProfile: State<Boolean>,
    onUiEvent: (ProfileUIEvent) -> Unit,
) {
    // Both refresh and load-more are forwarded as events. Loading state is read from isLoading
    // rather than kept here.
    ProfileGrid(
        scrollState,
        publicEntries,
        isLoading,
        refresh = { onUiEvent(ProfileUIEvent.onEntriesRefresh) },
        loadMore = { onUiEvent(ProfileUIEvent.onLoadMoreClick) },
        // the empty-state message with its action is only offered on the own profile
        emptyContent = if (!isAnotherProfile.value) {
            {
                // The action button of the empty message sends the same event as pull-to-refresh.
                NoContentMessage(
                    R.string.error_empty_public_profile_title,
                    null,
                    R.string.user_collection_publish_button_title
                ) { onUiEvent(ProfileUIEvent.onEntriesRefresh) }
            }
        } else {
            {}
        },
        gridContent = { entry ->
            if (entry is DataListItem.PublicEntry) {
                // animateItem lets entries move smoothly when the list is reordered, inserted into
                // or trimmed.
                PublicEntryItem(
                    entry, Modifier
                        .animateItem(),
                    { onUiEvent(ProfileUIEvent.onPublicEntryClicked(it)) },
                    { onUiEvent(ProfileUIEvent.onPublicEntryLongClicked(it)) },
                    { item, selected -> onUiEvent(ProfileUIEvent.onPublicEntrySelected(item, selected)) },
                )
            }
        }
    )
}

@Composable
private fun BoxScope.SetGrid(
    scrollState: LazyGridState,
    sets: SnapshotStateList<DataListItem.Set>,
    isLoading: State<Boolean>,
    isAnotherProfile: State<Boolean>,
    onUiEvent: (ProfileUIEvent) -> Unit
) {
    // Empty content here is shown for every profile. Only the create tile depends on ownership.
    ProfileGrid(
        scrollState,
        sets,
        isLoading,
        arrangement = 1,
        refresh = { onUiEvent(ProfileUIEvent.onSetsRefresh) },
        loadMore = { onUiEvent(ProfileUIEvent.onLoadMoreClick) },
        // the "create set" tile is only offered on the own profile
        headerContent = if (!isAnotherProfile.value) {
            { SetItemCreate { onUiEvent(ProfileUIEvent.onSetsRefresh) } }
        } else null,
        emptyContent = {
            NoContentMessage(
                R.string.error_empty_public_sets_title,
                R.string.error_empty_public_sets_message,
                R.string.create_set_button_title
            ) { onUiEvent(ProfileUIEvent.onSetsRefresh) }
        },
        gridContent = { entry ->
            if (entry is DataListItem.Set) {
                // Non-Set items in the list are ignored, since only Set entries are drawn.
                SetItem(
                    entry,
                    Modifier.animateItem(),
                    { onUiEvent(ProfileUIEvent.onSetClicked(it)) },
                    { onUiEvent(ProfileUIEvent.onSetLongClicked(it)) })
            }
        })
}

@Composable
@Preview
fun ProfilePagePreviewLoggedOut() {
    // remember keeps the sample lists across preview recompositions, so state writes made inside
    // the page are not reset.
    val publicEntries = remember {
        mutableStateListOf(
            DataListItem.PublicEntry(
                6054L, null, null, false, false, false, false, false, false,
                1500, 1384, "Jane Sample", null, null, null, 0
            )
        )
    }
    val sets = remember {
        mutableStateListOf(DataListItem.Set(6861L, null, "ocurreret", false, 9456))
    }
    // media and projects are built but not passed to the page.
    val media = remember {
        mutableStateListOf(DataListItem.Media(4415L, 5537L, null, 2255, false, false, "0"))
    }
    val projects = remember {
        mutableStateListOf(DataListItem.Project(6260L, 3020L, null, 4484, false, false, "0"))
    }
    val collabs = remember {
        mutableStateListOf(
            DataListItem.Contest(
                -1L, 0, "contest", DataListItem.ContestType.COLLAB, -1L, "", emptyList(), false,
                -1, 3, 2, "Alice"
            )
        )
    }
    // A default AuthData stands for the logged-out user. The tab list includes About so that grid
    // is previewed too.
    ProfilePageExt(user = AuthData(),
        loggedIn = remember { mutableStateOf(false) },
        isAnotherProfile = remember { mutableStateOf(false) },
        followed = false,
        achievementSummary = AchievementsSummary(
            1130,
            9201
        ),
        hasNewNotifications = false,
        tabs = remember { mutableStateListOf(ProfileViewModel.ProfileTab.PublicEntries, ProfileViewModel.ProfileTab.Sets, ProfileViewModel.ProfileTab.About) },
        onUiEvent = {},
        activityScore = remember { mutableStateOf(ActivityScore()) },
        scoreBottomSheet = remember { mutableStateOf(false)},
        isLoading = remember { mutableStateOf(false)},
        starState = MutableStateFlow(StarState(true, null, 1, 123, remember { mutableStateListOf() }, Bounds())),
        publicEntries = publicEntries,
        sets = sets,
        collabs = collabs,
        selectedItems = remember { mutableStateListOf<DataListItem>() },
    )
}

@Composable
@Preview
fun ProfilePagePreviewLoggedIn() {
    val publicEntries = remember {
        mutableStateListOf(
            DataListItem.PublicEntry(
                6054L, null, null, false, false, false, false, false, false,
                1500, 1384, "Jane Sample", null, null, null, 0
            )
        )
    }
    val sets = remember {
        mutableStateListOf(DataListItem.Set(6861L, null, "ocurreret", false, 9456))
    }
    val collabs = remember {
        mutableStateListOf(
            DataListItem.Contest(
                -1L, 0, "contest", DataListItem.ContestType.COLLAB, -1L, "", emptyList(), false,
                -1, 3, 2, "Alice"
            )
        )
    }
    // A logged-in own profile with only the entries and sets tabs.
    ProfilePageExt(user = AuthData(null, "Alice", "NickName"),
        loggedIn = remember { mutableStateOf(true) },
        isAnotherProfile = remember { mutableStateOf(false) },
        followed = false,
        achievementSummary = AchievementsSummary(
            1130,
            9201
        ),
        hasNewNotifications = false,
        tabs = remember { mutableStateListOf(ProfileViewModel.ProfileTab.PublicEntries, ProfileViewModel.ProfileTab.Sets) },
        onUiEvent = {},
        activityScore = remember { mutableStateOf(ActivityScore()) },
        scoreBottomSheet = remember { mutableStateOf(false)},
        isLoading = remember { mutableStateOf(false)},
        starState = MutableStateFlow(StarState(true, null, 1, 123, remember { mutableStateListOf() }, Bounds())),
        publicEntries = publicEntries,
        sets = sets,
        collabs = collabs,
        selectedItems = remember { mutableStateListOf<DataListItem>() },
    )
}
@Composable
@Preview
fun ProfilePagePreviewAnother() {
    val publicEntries = remember {
        mutableStateListOf(
            DataListItem.PublicEntry(
                6054L, null, null, false, false, false, false, false, false,
                1500, 1384, "Jane Sample", null, null, null, 0
            )
        )
    }
    val sets = remember {
        mutableStateListOf(DataListItem.Set(6861L, null, "ocurreret", false, 9456))
    }
    val collabs = remember {
        mutableStateListOf(
            DataListItem.Contest(
                -1L, 0, "contest", DataListItem.ContestType.COLLAB, -1L, "", emptyList(), false,
                -1, 3, 2, "Alice")
        )
    }
    // isAnotherProfile is true, but whether the other-user menu appears still depends on the id
    // comparison with the logged-in user.
    ProfilePageExt(user = AuthData(null, "Alice", "NickName"),
        loggedIn = remember { mutableStateOf(true) },
        isAnotherProfile = remember { mutableStateOf(true) },
        followed = false,
        achievementSummary = AchievementsSummary(
            1130,
            9201
        ),
        hasNewNotifications = false,
        tabs = remember { mutableStateListOf(ProfileViewModel.ProfileTab.PublicEntries, ProfileViewModel.ProfileTab.Sets) },
        onUiEvent = {},
        activityScore = remember { mutableStateOf(ActivityScore()) },
        scoreBottomSheet = remember { mutableStateOf(false)},
        isLoading = remember { mutableStateOf(false)},
        starState = MutableStateFlow(StarState(true, null, 1, 123, remember { mutableStateListOf() }, Bounds())),
        publicEntries = publicEntries,
        sets = sets,
        collabs = collabs,
        selectedItems = remember { mutableStateListOf<DataListItem>() },
    )
}
