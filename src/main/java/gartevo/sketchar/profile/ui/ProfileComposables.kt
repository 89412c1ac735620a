/*
 * Builds the profile screen: ProfileScreen reads every piece of state from ProfileViewModel and
 * hands it to ProfileContent, which draws ProfileScreenContent inside a full-size themed Surface.
 * WorksGrid and SetGrid set up ProfileGrid for the user's public entries and sets. They turn grid
 * callbacks such as load-more, refresh, taps and long presses into ProfileUiEvent values. Every
 * user action travels back through the single onUiEvent lambda, and ProfileScreen runs
 * viewModel.onUiEvent for each event in a coroutine.
 */
package gartevo.sketchar.profile.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import gartevo.sketchar.R
import gartevo.sketchar.account.compose.themeColorFromEditor
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.response.auth.AchievementsSummary
import gartevo.sketchar.base.response.auth.AuthData
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.profile.ProfileViewModel
import gartevo.sketchar.profile.albums.ui.AlbumSetItem
import gartevo.sketchar.profile.ui.grids.ProfileGrid

/**
 * Shows public entries in a ProfileGrid. Each tile's button sends the same
 * OnProfileGridButtonClicked event, with no entry attached, so the handler cannot tell which tile
 * was pressed. isAnotherProfile.value is read during composition, so a change to it recomposes
 * this grid and swaps the empty state.
 */
@Composable
fun ColumnScope.WorksGrid(
    scrollState: LazyGridState,
    publicEntries: SnapshotStateList<FeedItem.Set>,
    isLoading: State<Boolean>,
    isAnotherProfile: State<Boolean>,
    onUiEvent: (ProfileUiEvent) -> Unit
) {
    // The column count comes from a resource, so it can differ by resource qualifier without
    // changing this code.
    val columns = integerResource(id = R.integer.works_columns)

    ProfileGrid(
        columns = columns,
        scrollState = scrollState,
        itemList = publicEntries,
        isLoading = isLoading,
        isWorkGrid = true,
        onLoadMore = { onUiEvent(OnLoadMoreEntries) },
        onRefresh = { onUiEvent(OnRefreshEntries) },
        contentPadding = PaddingValues(start = 20.dp, end = 20.dp, bottom = 250.dp),
        // Own profile gets an interactive empty state, another profile a static one
        emptyContent = if(!isAnotherProfile.value) {{ ErrorContentLambda(onUiEvent)(this) }} else {{ AnotherProfileEmptyWorksContent() }}
    ) { entry ->
        ProfileGridContent(entry) { onUiEvent(OnProfileGridButtonClicked) }
    }
}

/**
 * Shows the profile's sets in a ProfileGrid with type = 1. The "create set" header tile appears
 * only on the user's own profile. Items that are not FeedItem.Set are skipped by the safe cast and
 * render nothing. animateItemPlacement animates tiles as they move when the list changes. A tap
 * sends OnSetIdSelected and a long press sends OnSetLongPressed, each carrying the value
 * AlbumSetItem passes to its callback.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun ColumnScope.SetGrid(
    scrollState: LazyGridState,
    sets: SnapshotStateList<FeedItem.Set>,
    isLoading: State<Boolean>,
    isAnotherProfile: State<Boolean>,
    onUiEvent: (ProfileUiEvent) -> Unit
) {
    val columns = integerResource(id = R.integer.sets_columns)

    // On another profile headerContent is null, so the grid gets no header slot.
    ProfileGrid(
        columns = columns,
        scrollState = scrollState,
        itemList = sets,
        isLoading = isLoading,
        isWorkGrid = true,
        type = 1,
        onLoadMore = { onUiEvent(OnLoadMoreSets) },
        onRefresh = { onUiEvent(OnRefreshSets) },
        contentPadding = PaddingValues(start = 20.dp, end = 20.dp, bottom = 250.dp),
        headerContent = if(!isAnotherProfile.value) {{ CreateSetItem { onUiEvent(OnCreateSetClicked) } }} else null,
        emptyContent = { ProfileEmptyPublicSetsContent { onUiEvent(OnProfileGridButtonClicked) } }
    ) { entry ->
        (entry as? FeedItem.Set)?.let { set ->
            AlbumSetItem(
                set,
                Modifier.animateItemPlacement(),
                { onUiEvent(OnSetIdSelected(it)) },
                { onUiEvent(OnSetLongPressed(it)) }
            )
        }
    }
}

/**
 * Connects the view model to the UI. collectAsState subscribes to the user flow, so each new user
 * value recomposes the screen. getIsFollowed().value and getAchievementSummary().value are read
 * here and passed down as plain values.
 */
@Composable
fun ProfileScreen(viewModel: ProfileViewModel) {
    // This scope is tied to this composition, so event coroutines still running are cancelled when
    // ProfileScreen leaves the composition.
    val scope = rememberCoroutineScope()
    ProfileContent(
        user = viewModel.getUser().collectAsState().value,
        loggedIn = viewModel.getIsLoggedIn(),
        isAnotherProfile = viewModel.getIsAnotherProfile(),
        isFollowed = viewModel.getIsFollowed().value,
        achievementSummary = viewModel.getAchievementSummary().value,
        achievements = viewModel.getAchievements(),
        hasNewNotifications = viewModel.hasNewNotifications(),
        selectedTab = viewModel.getSelectedTab(),
        syncStatus = viewModel.getSyncStatus(),
        onUiEvent = { event -> scope.launch { viewModel.onUiEvent(event) } },
        activityScore = viewModel.getActivityScore(),
        scoreBottomSheet = viewModel.getScoreBottomSheet(),
        isLoading = viewModel.getIsLoading(),
        starState = viewModel.getStarState(),
        sets = viewModel.getSets(),
        collabs = viewModel.getCollabs(),
        selectedItems = viewModel.getSelectedItems(),
        publicEntries = viewModel.getEntries(),
        tabs = viewModel.getTabs()
    )
}


/**
 * Stateless root of the profile UI, so it can be driven without a view model. When selectedTab or
 * syncStatus are omitted, each call builds a fresh MutableStateFlow, starting at PublicEntries and
 * -1 respectively. Because a new flow is made per call, writes to it are not shared between calls.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun ProfileContent(
    user: AuthData,
    loggedIn: State<Boolean>,
    isAnotherProfile: State<Boolean>,
    isFollowed : Boolean,
    achievementSummary: AchievementsSummary,
    achievements: SnapshotStateList<FeedItem.Set>? = null,
    hasNewNotifications: Boolean,
    selectedTab: MutableStateFlow<ProfileViewModel.ProfileTab> = MutableStateFlow(ProfileViewModel.ProfileTab.PublicEntries),
    syncStatus: MutableStateFlow<Int> = MutableStateFlow(-1),
    tabs: SnapshotStateList<ProfileViewModel.ProfileTab>,
    onUiEvent: (ProfileUiEvent) -> Unit,
    activityScore: State<Int>,
    scoreBottomSheet: MutableState<Boolean>,
    isLoading: State<Boolean>,
    starState: StateFlow<Int>,
    publicEntries: SnapshotStateList<FeedItem.Set>,
    sets: SnapshotStateList<FeedItem.Set>,
    collabs: SnapshotStateList<FeedItem.Set>,
    selectedItems: SnapshotStateList<FeedItem.Set>
) {
    // Runs on every composition of ProfileContent, so it logs again at each recomposition.
    TimberLogger.logDebug("ProfilePage", "$loggedIn $isAnotherProfile")

    // testTagsAsResourceId exposes test tags in this subtree as resource ids, so UI automation
    // tools can find the nodes by those ids.
    Surface (
        modifier = Modifier.fillMaxSize().semantics { testTagsAsResourceId = true },
        color = NavContentLocals.themeColorFromEditor()
    ) {
        // Forwards every argument unchanged. The parameter order here differs from the
        // declaration, but the named arguments make it irrelevant.
        ProfileScreenContent(
            tabs = tabs,
            selectedItems = selectedItems,
            onUiEvent = onUiEvent,
            user = user,
            isAnotherProfile = isAnotherProfile,
            starState = starState,
            scoreBottomSheet = scoreBottomSheet,
            activityScore = activityScore,
            selectedTab = selectedTab,
            loggedIn = loggedIn,
            isFollowed = isFollowed,
            achievements = achievements,
            achievementSummary = achievementSummary,
            syncStatus = syncStatus,
            hasNewNotifications = hasNewNotifications,
            collabs = collabs,
            sets = sets,
            isLoading = isLoading,
            publicEntries = publicEntries,
        )
    }
}
