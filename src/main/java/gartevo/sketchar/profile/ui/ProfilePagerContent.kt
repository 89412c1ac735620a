/*
 * Draws one page of the profile pager, choosing what to show by the tab found at that page index
 * in the shared tabs list. Sets and public entries go to ProfileComposables grids, About shows the
 * user's bio, link and wallet address, and Collabs goes to CollabsGrid with a handler that opens
 * the tapped collab. The three grids are given the caller's LazyGridState together with the
 * loading flag; the sets and public-entries grids also get the another-profile flag and the UI
 * event callback.
 */
package gartevo.sketchar.profile.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.base.response.auth.AuthData
import gartevo.sketchar.collab.ui.CollabsGrid
import gartevo.sketchar.profile.ProfileViewModel
import gartevo.sketchar.profile.about.ui.ProfileAboutComposables

/**
 * Content for the pager that displays the profile tabs
 */
class ProfilePagerContent(
    private val tabs: SnapshotStateList<ProfileViewModel.ProfileTab>,
    private val sets: SnapshotStateList<FeedItem.Set>,
    private val isLoading: State<Boolean>,
    private val isAnotherProfile: State<Boolean>,
    private val onUiEvent: (ProfileUiEvent) -> Unit,
    private val user: AuthData,
    private val publicEntries: SnapshotStateList<FeedItem.PublicEntry>,
    private val collabs: SnapshotStateList<FeedItem.Contest>
) {

    /**
     * Called once per pager page; page must be a valid index into tabs, or the lookup throws.
     */
    @Composable
    operator fun invoke(
        page: Int,
        scrollState: LazyGridState
    ) {
        Box(
            modifier = Modifier.fillMaxSize().padding(top = 18.dp)
        ) {
            // Reading tabs[page] from a SnapshotStateList makes this page recompose when the tabs
            // list changes.
            when (tabs[page]) {
                ProfileViewModel.ProfileTab.Sets -> {
                    ProfileComposables.SetsGrid(
                        this@Box,
                        scrollState,
                        sets,
                        isLoading,
                        isAnotherProfile,
                        onUiEvent
                    )
                }
                // The about section takes bio, link and wallet address from the user given at
                // construction, not from any observed state.
                ProfileViewModel.ProfileTab.About -> {
                    ProfileAboutComposables.ProfileAboutSection(
                        about = user.bio,
                        link = user.user_url,
                        walletAddress = user.wallet_address
                    )
                }
                ProfileViewModel.ProfileTab.PublicEntries -> {
                    ProfileComposables.WorksGrid(
                        this@Box,
                        scrollState,
                        publicEntries,
                        isLoading,
                        isAnotherProfile,
                        onUiEvent
                    )
                }
                ProfileViewModel.ProfileTab.Collabs -> {
                    CollabsGrid(
                        this@Box,
                        gridState = scrollState,
                        collabs = collabs,
                        isLoading = isLoading,
                        onCollabEvent = CollabEventHandler(context = LocalContext.current),
                    )
                }
                else -> {}
            }
        }
    }
}
