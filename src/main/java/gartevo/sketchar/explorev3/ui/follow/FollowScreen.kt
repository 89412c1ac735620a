package gartevo.sketchar.explorev3.ui.follow

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.account.AuthorisationHelper
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.explorev3.ExploreEvent
import gartevo.sketchar.navigation.content.SketcharTheme
import gartevo.sketchar.profile.portfolio.ui.PublicEntryItem
import gartevo.sketchar.profile.ui.ProfileItem
import gartevo.sketchar.profile.ui.ProfileSection
import gartevo.sketchar.profile.ui.grids.ProfileGrid

/**
 * Composable content for the follow feed.
 *
 * Uses the shared [ProfileGrid] component. On tablets the grid has 4 columns and
 * 24 dp side padding, otherwise 2 columns and 12 dp.
 *
 * Empty state design depends on auth status:
 *  - Authorised : title + single "go to category" action button.
 *  - Unauthorised: same title + login button routed through [ExploreEvent.Retry].
 *
 * @param publicEntries Source list of the entries shown in the grid.
 * @param isLoading     Whether a load is in progress.
 * @param toCategory    Navigation callback for the "go to category" button.
 * @param onUiEvent     Callback to forward user events.
 */
/** The grid draws ProfileItem entries; the FeedItem entries the source holds carry the same fields. */
private fun FeedItem.PublicEntry.toProfileEntry() = ProfileItem.PublicEntry(
    id, imageUl, isVideo, isWinner, isNft, isAchievement, isLiked, isCurrentUsers, likesCount,
    viewsCount, authorUserName, position
)

@Composable
fun Content(
    publicEntries: SnapshotStateList<FeedItem.PublicEntry>,
    isLoading: State<Boolean>,
    toCategory: () -> Unit,
    onUiEvent: (ExploreEvent) -> Unit
) {
    // Same breakpoint drives column count, side padding and the empty-state padding below.
    val isTablet = SketcharTheme.localDeviceInfo.current.isTablet
    // Collected as state so the empty-state label and action switch when the auth status changes.
    val authorised = AuthorisationHelper.authorisedFlow.collectAsState()

    // Fixed top inset applied to the whole grid, including the empty state.
    val showBox = 60.dp
    Box(modifier = Modifier.padding(top = showBox)) {
        // Saveable state, so scroll position survives recomposition and configuration changes.
        val gridState = rememberLazyGridState()
        // The grid draws ProfileItem entries (the grid's side and bottom padding are its own).
        ProfileGrid(
            scrollState = gridState,
            list = publicEntries.mapTo(mutableStateListOf()) { it.toProfileEntry() },
            isLoading = isLoading,
            columns = if (isTablet) 4 else 2,
            onRefresh = { onUiEvent(ExploreEvent.Reload) },
            onLoadMore = { onUiEvent(ExploreEvent.OnLoadMore) },
            emptyContent = {
                Box(modifier = Modifier.padding(horizontal = if (isTablet) 24.dp else 12.dp)){
                    ProfileSection(
                        titleId = R.string.follow_empty_title,
                        subtitleId = null,
                        buttonId = if (authorised.value) R.string.follow_go_to_categories else R.string.auth_login,
                    ) {
                        // Read at click time, so the action always matches the label shown for the
                        // current auth status.
                        if (authorised.value)
                            toCategory()
                        else
                            onUiEvent(ExploreEvent.Retry)
                    }
                }
            },
            Item = { entry ->
                if (entry is ProfileItem.PublicEntry) {
                    // Items of any other type render nothing.
                    PublicEntryItem(
                        data = entry,
                        modifier = Modifier.animateItem(),
                        onEntryClickListener = { id -> onUiEvent(ExploreEvent.ChallengeGroup(id)) },
                        onEntryDeleteListener = {},
                        onLikeClick = { id, isLiked -> onUiEvent(ExploreEvent.LikeToggled(id, isLiked)) }
                    )
                }
            },
        )
    }
}
