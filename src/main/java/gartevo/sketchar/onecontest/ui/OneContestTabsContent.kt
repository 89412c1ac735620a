/*
 * Draws the tab bar above the contest's entry pages, using the collab tab bar component by
 * converting each ContestTab to a CollabTab. The selection shown is derived from the selectedTab
 * flow. A tap on a tab does not write that flow; it only starts an animated pager scroll through
 * TabSelectedHandler. The whole bar is left out while both entry lists are empty.
 */
package gartevo.sketchar.onecontest.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.d
import androidx.compose.ui.graphics.RectangleShape
import androidx.navigation3.ui.LocalNavAnimatedContentScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import gartevo.sketchar.base.Entries
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.navigation.content.maxBlockWidth
import gartevo.sketchar.onecollab.CollabViewModel
import gartevo.sketchar.onecollab.ui.CollabTabs
import gartevo.sketchar.onecontest.OneContestViewModel

@Composable
fun OneContestTabsContent(
    latestList: SnapshotStateList<Entries.PublicEntry>,
    mostlikedList: SnapshotStateList<Entries.PublicEntry>,
    tabs: SnapshotStateList<OneContestViewModel.ContestTab>,
    selectedTab: MutableStateFlow<OneContestViewModel.ContestTab>,
    isTablet: Boolean,
    pagerState: State<PagerState>
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .animateEnterExitWithDelay(LocalNavAnimatedContentScope.current)
            .background(
                NavContentLocals.currentNavLocal.backgroundColor,
                RectangleShape
            ),
        contentAlignment = d.c
    ) {
        // With 0 entries in both lists only the background box is drawn, and the remembered state
        // below leaves the composition, so it is built anew once entries arrive.
        if (mostlikedList.size + latestList.size > 0) {
            val coroutineScope: CoroutineScope = rememberCoroutineScope()
            // Keyed on tabs.size only, so the converted list is rebuilt when the tab count
            // changes; a reorder that keeps the same count reuses the earlier conversion.
            val collabTabs =
                remember(tabs.size) {
                    mutableStateListOf<CollabViewModel.CollabTab>().apply {
                        tabs.forEach { add(it.convertToCollabTab()) }
                    }
                }
            val selectedTabState = selectedTab.collectAsState()
            // Created once without a key; it still updates because the getter reads
            // selectedTabState.value, which derivedStateOf tracks on every flow emission.
            val selectedCollabTab = remember {
                derivedStateOf(SelectedCollabTabGetter(selectedTabState))
            }
            // On tablets the bar is capped at maxBlockWidth inside the full-width outer box; on
            // phones it spans the full width.
            Box(
                modifier = if (isTablet) Modifier.widthIn(max = maxBlockWidth) else Modifier.fillMaxWidth(),
                contentAlignment = d.b
            ) {
                CollabTabs(
                    selectedTab = selectedCollabTab,
                    tabs = collabTabs,
                    onTabSelected =
                        TabSelectedHandler(
                            coroutineScope,
                            tabs,
                            pagerState
                        )
                )
            }
        }
    }
}
