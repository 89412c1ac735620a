/*
 * Draws the project tab row from the shared tab list. It collects the selectedTab and syncStatus
 * flows as Compose state, so each new value recomposes the row. Picking a tab launches, in the
 * supplied scope, an animated scroll of the current pager to that tab's page.
 */
package gartevo.sketchar.projects.ui

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.snapshots.SnapshotStateList
import gartevo.sketchar.projects.ProjectTab
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

internal class ProjectsTabsContent(
    private val tabs: SnapshotStateList<ProjectTab>,
    private val selectedTab: StateFlow<ProjectTab>,
    private val syncStatus : StateFlow<Int>,
    private val coroutineScope : CoroutineScope,
    private val pagerState: State<PagerState>
) {
    @Composable
    operator fun invoke(){
        ProjectTabRow(
            tabs = tabs,
            selectedTab = selectedTab.collectAsState(),
            tabSelected = { tab ->
                coroutineScope.launch {
                    // Page index of the clicked tab, -1 if it is no longer in the list
                    pagerState.value.animateScrollToPage(tabs.indexOf(tabs.firstOrNull { it === tab }))
                }
            },
            syncState = syncStatus.collectAsState()
        )
    }
}
