/*
 * Renders a user profile screen. ProfilePage reads the ProfileViewModel and passes its state to
 * ProfilePageExt, which stacks a collapsing header, a sticky tab row and a pager whose pages show
 * public entries, sets, an about section or collabs. User actions travel back as ProfileUiEvent
 * values through one onUiEvent callback, which ProfilePage emits into the view model's
 * profileEvents. Header, menu and selection components speak ProfileUIEvent, which toUiEvent
 * translates before forwarding. The pager and the selectedTab flow are kept consistent by two
 * effects that write to each other, and three previews drive the screen with fixed sample data.
 */
package gartevo.sketchar.profile.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.ExperimentalMaterialApi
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import gartevo.sketchar.R
import gartevo.sketchar.account.AuthorisationHelper
import gartevo.sketchar.base.FeedItem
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
import gartevo.sketchar.profile.ui.header.ProfileHeader
import gartevo.sketchar.profile.ui.header.SelectedElementsHeader
import gartevo.sketchar.profile.ui.header.TabRow
import gartevo.sketchar.profile.ui.header.TopIconMenuAnotherUser
import gartevo.sketchar.profile.about.ui.ProfileAboutSection
import gartevo.sketchar.collab.ui.featured.CollabCard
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
 * Bridges the view model to the stateless screen: displayedUser is collected as Compose state so a
 * new user recomposes the page, while the other arguments are handed over as state holders or
 * lists the screen reads itself.
 */
@Composable
fun ProfilePage(viewModel: ProfileViewModel) {
    // Scope bound to this composition, so events launched on it are cancelled once the page leaves
    // composition; launching keeps onUiEvent a plain non-suspending lambda that any child can
    // call.
    val scope = rememberCoroutineScope()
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
        onUiEvent = { scope.launch { viewModel.profileEvents.emit(it) } },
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
 * Takes every piece of state as a parameter, so the previews below can render it without a view
 * model. If selectedTab and syncStatus are not passed, they fall back to a fresh flow holding
 * PublicEntries and -1, and achievements falls back to null.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterialApi::class)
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
    onUiEvent: (ProfileUiEvent) -> Unit,
    activityScore: State<ActivityScore>,
    scoreBottomSheet: MutableState<Boolean>,
    isLoading: State<Boolean>,
    starState: StateFlow<StarState>,
    publicEntries: SnapshotStateList<FeedItem.PublicEntry>,
    sets: SnapshotStateList<FeedItem.Set>,
    collabs: SnapshotStateList<FeedItem.Contest>,
    selectedItems: SnapshotStateList<FeedItem>,
) {
    L.d("ProfilePage", "$loggedIn $isAnotherProfile")
    // Full-screen background behind everything; the children of the Box below are drawn in order,
    // so later ones overlay the scrolling content.
    Surface(
        modifier = Modifier
            .fillMaxSize(),
        color = grayExtraLite4
    ) {
        // Stacking container: the scroll area comes first, then the selection header, the
        // other-user menu and star popup, the top popup header and finally the score sheet, each
        // drawn above the previous one.
        Box(modifier = Modifier)
        {
            // pageCount is a lambda that reads tabs.size whenever the pager asks, so adding or
            // removing tabs changes the number of pages without creating a new pager state.
            val pagerState by rememberUpdatedState(
                rememberPagerState(
                    pageCount = { tabs.size },
                )
            )

            // keep selectedTab in sync with the page the pager settled on
            LaunchedEffect(pagerState) {
                // Only settled positions count: swiping from page 0 to page 1 passes through
                // offsets such as 0.4 and is ignored, and once the pager rests on page 1 with
                // offset 0 selectedTab becomes tabs[1].
                snapshotFlow { pagerState.currentPage to pagerState.currentPageOffsetFraction }.collect { (page, offset) ->
                    if (offset == 0f) {
                        // getOrNull skips a page index that no longer exists after tabs shrank,
                        // instead of throwing.
                        tabs.getOrNull(page)?.let { tab -> selectedTab.update { tab } }
                    }
                }
            }
            // when the tabs are rebuilt, return to the selected tab or fall back to the first one
            LaunchedEffect(pagerState.pageCount) {
                // Example: tabs [PublicEntries, Sets, About] with Sets selected scrolls to page 1;
                // if the tabs become [PublicEntries, Sets] while About was selected, selection
                // falls back to PublicEntries and page 0. With an empty tabs list neither branch
                // changes anything.
                if (tabs.contains(selectedTab.value) && tabs.size == pagerState.pageCount) {
                    // scrollToPage jumps without animation, and the collector above then confirms
                    // the same tab once the offset is zero.
                    pagerState.scrollToPage(tabs.indexOf(selectedTab.value))
                } else {
                    tabs.firstOrNull()?.let { first ->
                        selectedTab.update { first }
                        pagerState.scrollToPage(0)
                    }
                }
            }
            // Separate scope for tab clicks, since pagerState.scrollToPage suspends and the TabRow
            // callback does not.
            val scope = rememberCoroutineScope()
            // The header, the toolbar and each page body share pagerState, which keeps the
            // collapsing header and the tab strip aligned with the visible page.
            // The header, toolbar and menus below are of the older event set; each of their
            // events is forwarded as its ProfileUiEvent.
            val onHeaderEvent: (ProfileUIEvent) -> Unit = { event -> event.toUiEvent()?.let(onUiEvent) }
            // ScrollWithHeaders receives the collapsing header, the sticky tab row and a page
            // builder that is handed the page index and that page's grid scroll state.
            ScrollWithHeaders(pagerState,
                hideHeader = { modifier ->
                    ProfileHeader(
                        user.id ?: -1L,
                        user.name,
                        user.username,
                        user.background_image_url,
                        user.picture,
                        user.is_verified,
                        loggedIn,
                        isAnotherProfile,
                        followed,
                        starState,
                        onHeaderEvent,
                        achievements,
                        achievementSummary,
                        hasNewNotifications,
                        activityScore.value.total,
                        modifier = modifier
                    )
                },
                stickyHeader = {
                    TabRow(
                        tabs,
                        selectedTab.collectAsState(),
                        { tab ->
                            scope.launch {
                                // A tab click only moves the pager; selectedTab is updated
                                // afterwards by the settle collector, not here.
                                pagerState.scrollToPage(tabs.indexOf(tab))
                            }
                        },
                        syncStatus.collectAsState()
                    )
                },
                gridElements = { page, scrollState ->
                    Box {
                        // page comes from the pager, whose count is tabs.size, so the index stays
                        // inside tabs. Every tab other than the three named ones renders
                        // the collabs grid.
                        when (tabs[page]) {
                            // Each grid gets the same isLoading and isAnotherProfile state but its
                            // own source list.
                            ProfileTab.PublicEntries -> {
                                EntriesGrid(scrollState, publicEntries, isLoading, isAnotherProfile, onUiEvent)
                            }

                            ProfileTab.Sets -> {
                                SetGrid(scrollState, sets, isLoading, isAnotherProfile, onUiEvent)
                            }

                            ProfileTab.About -> {
                                // The about page shows only bio, user_url and wallet_address from
                                // the displayed user and sends no events.
                                ProfileAboutSection(user.bio, user.user_url, user.wallet_address)
                            }

                            else -> {
                                // A handler is built from the current Android context, and every
                                // collab card in this grid shares it.
                                val onCollabEvent = CollabEventHandler(LocalContext.current)
                                // Single-column grid; reaching the end sends Print, the same
                                // load-more event the entries and sets grids send.
                                ProfileGrid(scrollState, collabs, isLoading, columns = 1, onLoadMore = { onUiEvent(ProfileUiEvent.Print) }) { collab ->
                                    CollabCard(collab, onCollabEvent)
                                }
                            }
                        }
                    }
                }
            )
            // Drawn over the grid, it receives the selected items and reports its actions through
            // the same conversion the header uses.
            SelectedElementsHeader(selectedItems, onHeaderEvent)

            // Compares the signed-in user's id with the displayed one; two null ids compare equal
            // in Kotlin, so isCurrentUser is then true and the other-user menu stays hidden.
            val isCurrentUser =
                AuthorisationHelper.currentLoggedInUser.collectAsState().value.id == user.id
            // on another user's profile show their menu and the star balance popup
            if (isAnotherProfile.value && !isCurrentUser) {
                // A null name is shown as an empty string.
                TopIconMenuAnotherUser(user.name.orEmpty(), onHeaderEvent, Modifier.align(Alignment.TopCenter))
                // Whatever value the popup reports is forwarded as PageSelected, which is also the
                // event toUiEvent produces for StarAnimationEnded.
                StarsBalancePopup(
                    starState.collectAsState(),
                    Modifier.align(Alignment.TopCenter)
                ) { onUiEvent(ProfileUiEvent.PageSelected(it)) }
            }
            Box(
                modifier = Modifier.topBarPadding()
            ) {
                // The name appears in this top header only while collapsed.value is true, that is
                // after the header has scrolled away, and the close action sends Dismiss.
                PopupHeader(
                    if (collapsed.value) user.name else null,
                    { onUiEvent(ProfileUiEvent.Dismiss) },
                    Color.Transparent,
                    Color.White
                )
            }
            // Placed last so the score sheet overlays everything; it gets the mutable
            // scoreBottomSheet flag, so its own code can open or close it, and the current
            // activity score value.
            CreativityScorePage(scoreBottomSheet, activityScore.value)
        }
    }
}

/** The grid draws ProfileItem entries; the FeedItem entries the sources hold carry the same fields. */
private fun FeedItem.PublicEntry.toProfileEntry() = ProfileItem.PublicEntry(
    id, imageUl, isVideo, isWinner, isNft, isAchievement, isLiked, isCurrentUsers, likesCount,
    viewsCount, authorUserName, position
)

/**
 * Copies the set fields positionally, in the order ProfileItem.Set declares them.
 */
private fun FeedItem.Set.toProfileSet() = ProfileItem.Set(id, imageUl, title, isCurrentUsers, count, position)

/**
 * Public-entry grid. The source list is mapped into a new snapshot list on each recomposition, so
 * the grid always sees ProfileItem values reflecting the current entries. Pulling to refresh sends
 * Copy and reaching the end sends Print, matching what toUiEvent gives for onEntriesRefresh and
 * onLoadMoreClick.
 */
@Composable
fun BoxScope.EntriesGrid(
    scrollState: LazyGridState,
    publicEntries: SnapshotStateList<FeedItem.PublicEntry>,
    isLoading: State<Boolean>,
    isAnotherProfile: State<Boolean>,
    onUiEvent: (ProfileUiEvent) -> Unit,
) {
    // On another user's profile an empty list renders nothing at all, not even a message.
    ProfileGrid(
        scrollState,
        publicEntries.mapTo(mutableStateListOf()) { it.toProfileEntry() },
        isLoading,
        onRefresh = { onUiEvent(ProfileUiEvent.Copy) },
        onLoadMore = { onUiEvent(ProfileUiEvent.Print) },
        // the empty-state message with its action is only offered on the own profile
        emptyContent = if (!isAnotherProfile.value) {
            {
                // The action button of the empty message sends the create-artwork event.
                NoContentMessage(
                    R.string.error_empty_public_profile_title,
                    null,
                    R.string.user_collection_publish_button_title
                ) { onUiEvent(ProfileUiEvent.Confirm) }
            }
        } else {
            {}
        },
        Item = { entry ->
            if (entry is ProfileItem.PublicEntry) {
                // The three callbacks send RemoveItem, OpenProfile and ToggleLike, the same events
                // toUiEvent produces for OnEntryClick, OnDeleteEntryClick and OnLikeEntryClick, so
                // header-driven and grid-driven actions reach the view model in one shape.
                PublicEntryItem(
                    entry, Modifier
                        .animateItem(),
                    { onUiEvent(ProfileUiEvent.RemoveItem(it)) },
                    { onUiEvent(ProfileUiEvent.OpenProfile(it)) },
                    { id, isLike -> onUiEvent(ProfileUiEvent.ToggleLike(id, isLike)) },
                )
            }
        }
    )
}

/**
 * Set grid, built like the entries grid but with its refresh sending Publish, matching
 * onSetsRefresh in toUiEvent. Unlike the entries grid, its empty message with title, text and
 * button is shown on every profile.
 */
@Composable
private fun BoxScope.SetGrid(
    scrollState: LazyGridState,
    sets: SnapshotStateList<FeedItem.Set>,
    isLoading: State<Boolean>,
    isAnotherProfile: State<Boolean>,
    onUiEvent: (ProfileUiEvent) -> Unit
) {
    // Both the create tile and the empty-message button send Reset, the event toUiEvent gives for
    // onCreateSetCLick.
    ProfileGrid(
        scrollState,
        sets.mapTo(mutableStateListOf()) { it.toProfileSet() },
        isLoading,
        onRefresh = { onUiEvent(ProfileUiEvent.Publish) },
        onLoadMore = { onUiEvent(ProfileUiEvent.Print) },
        // the "create set" tile is only offered on the own profile
        header = if (!isAnotherProfile.value) {
            { SetItemCreate { onUiEvent(ProfileUiEvent.Reset) } }
        } else null,
        emptyContent = {
            NoContentMessage(
                R.string.error_empty_public_sets_title,
                R.string.error_empty_public_sets_message,
                R.string.create_set_button_title
            ) { onUiEvent(ProfileUiEvent.Reset) }
        },
        Item = { entry ->
            if (entry is ProfileItem.Set) {
                // Items of any other type are skipped. The two callbacks send BlockUser and
                // SelectItem, the events toUiEvent uses for OnSetClick and OnDeleteSetClick.
                SetItem(
                    entry,
                    Modifier.animateItem(),
                    { onUiEvent(ProfileUiEvent.BlockUser(it)) },
                    { onUiEvent(ProfileUiEvent.SelectItem(it)) })
            }
        })
}

/**
 * The header, menus and selection bar still speak the older event set; this names the
 * ProfileUiEvent each of them stands for (null: nothing handles it).
 */
private fun ProfileUIEvent.toUiEvent(): ProfileUiEvent? = when (this) {
    is ProfileUIEvent.OnShowError -> ProfileUiEvent.FormulaInput(tex)
    // The when has no else branch, so every ProfileUIEvent must be listed and a newly added one
    // fails to compile until it is mapped here. Events that carry data pass their fields into the
    // matching ProfileUiEvent.
    ProfileUIEvent.OnShareCopyLink -> ProfileUiEvent.CopyShareLink
    ProfileUIEvent.OnCloseClick -> ProfileUiEvent.Dismiss
    ProfileUIEvent.OnStarsSpend -> ProfileUiEvent.ReportContent
    ProfileUIEvent.OnStarsOpenClick -> ProfileUiEvent.Continue
    ProfileUIEvent.NeedMoreStars -> ProfileUiEvent.Pause
    ProfileUIEvent.OnStarsBannerClick -> ProfileUiEvent.StarsClick
    is ProfileUIEvent.StarAnimationEnded -> ProfileUiEvent.PageSelected(index)
    is ProfileUIEvent.OnProjectOpen -> ProfileUiEvent.OpenBuilder(builder)
    is ProfileUIEvent.OnScoreClick -> ProfileUiEvent.FollowUser(id)
    is ProfileUIEvent.UpdateStarBannerPosition -> ProfileUiEvent.DragPosition(x, y)
    ProfileUIEvent.FollowClick -> ProfileUiEvent.Cancel
    ProfileUIEvent.FollowClickConfirmed -> ProfileUiEvent.Retry
    is ProfileUIEvent.OnReportClick -> ProfileUiEvent.ShowError(cause)
    ProfileUIEvent.LoginClick -> ProfileUiEvent.Save
    ProfileUIEvent.GoToHubClick -> ProfileUiEvent.Delete
    is ProfileUIEvent.AchievementsClick -> ProfileUiEvent.LoadItem(id)
    is ProfileUIEvent.OnLikeEntryClick -> ProfileUiEvent.ToggleLike(id, isLike)
    is ProfileUIEvent.OnDeleteEntryClick -> ProfileUiEvent.OpenProfile(id)
    is ProfileUIEvent.OnDeleteEntryConfirmed -> ProfileUiEvent.OpenCollection(id)
    is ProfileUIEvent.OnDeleteSetClick -> ProfileUiEvent.SelectItem(id)
    is ProfileUIEvent.OnSetClick -> ProfileUiEvent.BlockUser(id)
    // Same-named events on both sides.
    ProfileUIEvent.NotificationClick -> ProfileUiEvent.NotificationClick
    ProfileUIEvent.onSettingsClick -> ProfileUiEvent.SaveDraft
    ProfileUIEvent.onShareProfileClick -> ProfileUiEvent.Share
    ProfileUIEvent.onEditProfileClick -> ProfileUiEvent.Redo
    // Same event the grids send from onLoadMore.
    ProfileUIEvent.onLoadMoreClick -> ProfileUiEvent.Print
    ProfileUIEvent.onLogoutCLick -> ProfileUiEvent.Logout
    // Same event as the entries grid's empty-message button.
    ProfileUIEvent.onCreateArtworkClick -> ProfileUiEvent.Confirm
    // Same event as the set grid's create tile and its empty-message button.
    ProfileUIEvent.onCreateSetCLick -> ProfileUiEvent.Reset
    ProfileUIEvent.onAllRefresh -> ProfileUiEvent.NextPage
    ProfileUIEvent.onProjectsRefresh -> ProfileUiEvent.PreviousPage
    is ProfileUIEvent.OnMediaOpen -> ProfileUiEvent.FileSyncStatus(id, filename, syncStatus)
    is ProfileUIEvent.OnMediaClick -> ProfileUiEvent.OpenDetail(id)
    is ProfileUIEvent.OnProjectClick -> ProfileUiEvent.OpenSketch(id)
    is ProfileUIEvent.OnProjectShareClick -> ProfileUiEvent.OpenPost(id)
    is ProfileUIEvent.OnEntryClick -> ProfileUiEvent.RemoveItem(id)
    // Carries no user id; RequestBlockUser is a parameterless event.
    ProfileUIEvent.OnBlockIserClick -> ProfileUiEvent.RequestBlockUser
    is ProfileUIEvent.OnShareFile -> ProfileUiEvent.ExportFile(file)
    is ProfileUIEvent.onShareProfile -> ProfileUiEvent.ShareLink(url)
    // These three refresh events map to Publish, Paste and Copy; the sets and entries grids send
    // the first and the last directly.
    ProfileUIEvent.onSetsRefresh -> ProfileUiEvent.Publish
    ProfileUIEvent.onGalleryRefresh -> ProfileUiEvent.Paste
    ProfileUIEvent.onEntriesRefresh -> ProfileUiEvent.Copy
    is ProfileUIEvent.onShowProgressWait -> ProfileUiEvent.ShowProgress(progress)
    is ProfileUIEvent.onHideProgressWait -> ProfileUiEvent.Placeholder()
    // Null is the only result that onHeaderEvent drops without calling onUiEvent.
    ProfileUIEvent.onSyncDone -> ProfileUiEvent.Close
    // deleting a selection is the projects screen's; the profile selects nothing
    ProfileUIEvent.onDeleteClick -> null
}

/**
 * Logged-out preview with a default AuthData, three tabs including About, and the default
 * selectedTab and syncStatus flows.
 */
@Composable
@Preview
fun ProfilePagePreviewLoggedOut() {
    // remember keeps the sample lists stable across preview recompositions.
    val publicEntries = remember {
        mutableStateListOf(
            FeedItem.PublicEntry(
                6054L, null, null, false, false, false, false, false, false,
                1500, 1384, "Jane Sample", null, null, null, 0
            )
        )
    }
    val sets = remember {
        mutableStateListOf(FeedItem.Set(6861L, null, "ocurreret", false, 9456, 0))
    }
    val media = remember {
        mutableStateListOf(FeedItem.SyncItem(4415L, 5537L, null, 2255, false, false, "0"))
    }
    val projects = remember {
        mutableStateListOf(FeedItem.TimestampedItem(6260L, 3020L, null, 4484, false, false, "0"))
    }
    val collabs = remember {
        mutableStateListOf(
            FeedItem.Contest(
                -1L, 0, "contest", FeedItem.ContestKind.COLLAB, -1L, "", emptyList(), false,
                -1, 3, 2, "Alice"
            )
        )
    }
    // isAnotherProfile is false, so the entries grid offers its empty message and the set grid
    // shows the create tile.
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
        selectedItems = remember { mutableStateListOf<FeedItem>() },
    )
}

/**
 * Logged-in preview of the own profile with a named user and two tabs, so the pager has two pages.
 */
@Composable
@Preview
fun ProfilePagePreviewLoggedIn() {
    val publicEntries = remember {
        mutableStateListOf(
            FeedItem.PublicEntry(
                6054L, null, null, false, false, false, false, false, false,
                1500, 1384, "Jane Sample", null, null, null, 0
            )
        )
    }
    val sets = remember {
        mutableStateListOf(FeedItem.Set(6861L, null, "ocurreret", false, 9456, 0))
    }
    val collabs = remember {
        mutableStateListOf(
            FeedItem.Contest(
                -1L, 0, "contest", FeedItem.ContestKind.COLLAB, -1L, "", emptyList(), false,
                -1, 3, 2, "Alice"
            )
        )
    }
    // AuthData receives null, a name and a username positionally, so the id is null and the header
    // receives -1 through its id fallback.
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
        selectedItems = remember { mutableStateListOf<FeedItem>() },
    )
}
/**
 * Preview of someone else's profile: isAnotherProfile is true, so the create-set tile and the
 * entries empty message are off. The menu and star popup additionally require the signed-in id to
 * differ from this user's null id.
 */
@Composable
@Preview
fun ProfilePagePreviewAnother() {
    val publicEntries = remember {
        mutableStateListOf(
            FeedItem.PublicEntry(
                6054L, null, null, false, false, false, false, false, false,
                1500, 1384, "Jane Sample", null, null, null, 0
            )
        )
    }
    val sets = remember {
        mutableStateListOf(FeedItem.Set(6861L, null, "ocurreret", false, 9456, 0))
    }
    val collabs = remember {
        mutableStateListOf(
            FeedItem.Contest(
                -1L, 0, "contest", FeedItem.ContestKind.COLLAB, -1L, "", emptyList(), false,
                -1, 3, 2, "Alice")
        )
    }
    // Same sample data as the logged-in preview; only isAnotherProfile differs.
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
        selectedItems = remember { mutableStateListOf<FeedItem>() },
    )
}
