/*
 * Shows the scrollable tab row only on the user's own profile, giving it the tabs, the selected
 * tab and the sync status as Compose state, plus a click handler that scrolls the pager.
 */
package gartevo.sketchar.profile.ui

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import gartevo.sketchar.profile.ProfileViewModel
import gartevo.sketchar.profile.ui.header.TabRow

class ProfileTabsContent(
    private val isAnotherProfile: State<Boolean>,
    private val tabs: SnapshotStateList<ProfileViewModel.ProfileTab>,
    private val selectedTab: MutableStateFlow<ProfileViewModel.ProfileTab>,
    private val syncStatus: MutableStateFlow<Int>,
    private val coroutineScope: CoroutineScope,
    private val pagerState: State<PagerState>
) {

    @Composable
    operator fun invoke() {
        // Tab scrollable row
        if (!isAnotherProfile.value) {
            TabRow(
                tabs,
                selectedTab.collectAsState(),
                ProfileTabClickHandler(
                    coroutineScope,
                    tabs,
                    pagerState
                ),
                syncStatus.collectAsState()
            )
        }
    }
}
