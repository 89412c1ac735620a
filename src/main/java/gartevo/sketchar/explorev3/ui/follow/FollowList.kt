/*
 * Shows a two-column grid of public entries placed 60 dp below the top. Every grid interaction
 * becomes an ExploreEvent passed to onUiEvent, except the empty-state shortcut to toCategory.
 * Entries and the loading flag are snapshot state owned by the caller, so the grid recomposes when
 * they change; the only state held here is the scroll position.
 */
package gartevo.sketchar.explorev3.ui.follow

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.account.AuthorisationHelper
import gartevo.sketchar.explorev3.ExploreEvent
import gartevo.sketchar.profile.portfolio.ui.PublicEntryItem
import gartevo.sketchar.profile.ui.NoContentMessage
import gartevo.sketchar.profile.ui.grids.ProfileGrid
import gartevo.sketchar.shared.datalist.DataListItem

/**
 * Two-column grid of public entries. When there is no content it renders a
 * [NoContentMessage] whose button routes by auth state: an authorised user
 * is sent to the categories via [toCategory], anyone else gets the profile
 * (login) flow.
 */
@Composable
fun FollowList(
    publicEntries: SnapshotStateList<DataListItem.PublicEntry>,
    isLoading: State<Boolean>,
    toCategory: () -> Unit,
    onUiEvent: (ExploreEvent) -> Unit
) {
    Box(
        modifier = Modifier.padding(top = 60.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // Remembered inside this composable, so the scroll position survives recomposition but
        // starts over whenever FollowList leaves and re-enters the composition.
        val lazyGridState = rememberLazyGridState()
        // Refresh and paging each emit a single event; reloading, appending to publicEntries and
        // toggling isLoading are left to whoever handles onUiEvent.
        ProfileGrid(
            lazyGridState = lazyGridState,
            publicEntries = publicEntries,
            isLoading = isLoading,
            columns = 2,
            refresh = { onUiEvent(ExploreEvent.OnReload) },
            paginate = { onUiEvent(ExploreEvent.OnLoadMore) },
            noContent = {
                val isLogged = AuthorisationHelper.authorised
                NoContentMessage(
                    titleStringRes = R.string.follow_empty_title,
                    descriptionStringRes = null,
                    btTextStringRes = if (isLogged) R.string.follow_go_to_categories else R.string.auth_login,
                    profileClickAction = {
                        // auth state is read again at click time
                        if (AuthorisationHelper.authorised) {
                            toCategory()
                        } else {
                            // The label was picked at composition, so if auth state changed before
                            // the click, the button may show the old text while this branch
                            // follows the new state.
                            onUiEvent(ExploreEvent.OnProfileClick)
                        }
                    }
                )
            },
            item = { entry ->
                if (entry is DataListItem.PublicEntry) {
                    // Items that are not PublicEntry render nothing; open and like clicks forward
                    // the entry id (and isLiked) unchanged, while avatar clicks do nothing.
                    PublicEntryItem(
                        entry = entry,
                        modifier = Modifier.animateItem(),
                        onPublicEntryClick = { id -> onUiEvent(ExploreEvent.OnOpenEntryClicked(id)) },
                        onAvatarClick = {},
                        onLikeClick = { id, isLiked ->
                            onUiEvent(ExploreEvent.OnLikeEntryClick(id, isLiked))
                        }
                    )
                }
            }
        )
    }
}
