/*
 * Draws the body of one profile tab, choosing a set grid, an about panel or an entries grid by the
 * tab at the given page index. The two grids share the scroll state, both states and the selection
 * callback, differing only in the list they show; the about panel reads three fields of the auth
 * data.
 */
package gartevo.sketchar.profile.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import gartevo.sketchar.profile.ProfileViewModel.ProfileTab
import gartevo.sketchar.profile.about.ui.AboutTab
import gartevo.sketchar.server.response.auth.AuthData

internal class TabContentRenderer(
    private val tabs: SnapshotStateList<ProfileTab>,
    private val setItems: SnapshotStateList<Any>,
    private val firstState: State<Any?>,
    private val secondState: State<Any?>,
    private val onSelect: (Any) -> Unit,
    private val authData: AuthData,
    private val entries: SnapshotStateList<Any>
) {
    @Composable
    fun renderTabContent(index: Int, scrollState: LazyGridState) {
        // Every tab body sits below an 18 dp top gap, aligned to the top start corner.
        Box(
            modifier = Modifier.padding(top = 18.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            // The branch follows the list, not a fixed order: index 1 renders whichever tab is
            // second in tabs.
            when (tabs[index]) {
                ProfileTab.Sets -> SetGrid(
                    scrollState,
                    setItems,
                    firstState,
                    secondState,
                    onSelect,
                )

                ProfileTab.About -> AboutTab(
                    authData.bio,
                    authData.user_url,
                    authData.wallet_address,
                )

                ProfileTab.PublicEntries -> EntriesGrid(
                    scrollState,
                    entries,
                    firstState,
                    secondState,
                    onSelect,
                )

                else -> Unit
            }
        }
    }
}
