/*
 * Renders the school pager's tab row by passing the selected-tab flow, the tab list, the pager
 * state and the edit callback straight to SchoolTabs.
 */
package gartevo.sketchar.learn.ui

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import kotlinx.coroutines.flow.StateFlow
import gartevo.sketchar.learn.SchoolViewModel

/**
 * Tab header for the school pager.
 */
@Composable
fun SchoolPagerHeaderContent(
    selectedTab: StateFlow<SchoolViewModel.LearnTab>,
    tabs: ArrayList<SchoolViewModel.LearnTab>,
    scrollState: PagerState,
    onEditClick: () -> Unit
) {
    SchoolTabs(selectedTab, tabs, scrollState, onEditClick)
}
