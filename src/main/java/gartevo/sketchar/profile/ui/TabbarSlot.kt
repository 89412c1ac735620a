/*
 * Shows the profile tab bar headers as a composable slot unless isHidden is true. While the
 * headers are shown, the selected-tab and loading flows are collected as state. Tab clicks go to a
 * TabClickHandler built from the scope, tabs and pager state.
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
import gartevo.sketchar.profile.ui.header.ProfileTabbarHeaders

internal class TabbarSlot(
    private val isHidden: State<Boolean>,
    private val tabs: SnapshotStateList<ProfileViewModel.ProfileTab>,
    private val selectedTabFlow: MutableStateFlow<LocationTab?>,
    private val tabsLoadingFlow: MutableStateFlow<Boolean>,
    private val scope: CoroutineScope,
    private val pagerState: State<PagerState>
) : @Composable () -> Unit {
    @Composable override fun invoke() {
        renderTabbar()
    }

    @Composable
    private fun renderTabbar() {
        // isHidden is read during composition, so toggling it adds or removes the tab bar. The
        // flow subscriptions from collectAsState last only while the headers are shown.
        if (!isHidden.value) {
            ProfileTabbarHeaders(
                tabs = tabs,
                selectedTabFlow = selectedTabFlow.collectAsState(),
                onTabClick = TabClickHandler(scope, tabs, pagerState),
                tabsInProgress = tabsLoadingFlow.collectAsState()
            )
        }
    }
}
