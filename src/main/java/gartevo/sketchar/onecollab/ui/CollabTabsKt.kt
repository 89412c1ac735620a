/*
 * Draws a fixed-size, horizontally scrollable row with one tab label for each entry in tabs, and
 * highlights the entry equal to selectedTab. Each tab has its own offset state, which
 * TabOffsetMeasure fills during layout. On every selection change, that offset and the row's
 * shared scroll state go to ScrollToSelectedTab.
 */
package gartevo.sketchar.onecollab.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.account.compose.ComposeHelpers
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.onecollab.CollabViewModel
import gartevo.sketchar.profile.ui.header.TabItem

@Composable
fun CollabTabs(tabs: SnapshotStateList<CollabViewModel.CollabTab>, selectedTab: State<CollabViewModel.CollabTab>, tabSelected: (CollabViewModel.CollabTab) -> Unit, modifier: Modifier = Modifier) {
    // One scroll state is shared by the Row's horizontalScroll and by every tab's
    // ScrollToSelectedTab call.
    val state = rememberScrollState()
    Row(
        modifier = Modifier
            .width(336.dp)
            .height(45.dp)
            .then(modifier)
            .background(ComposeHelpers.themeColorFromEditor(NavContentLocals), RectangleShape)
            .horizontalScroll(state),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        tabs.forEachIndexed { i, it ->
            val textId = when(it) {
                // The when is used as an expression, so it must cover every tab; adding a tab
                // needs a new branch here.
                CollabViewModel.CollabTab.Latest -> R.string.contest_latest_filter_button
                CollabViewModel.CollabTab.MostLiked -> R.string.contest_popular_filter_button
                CollabViewModel.CollabTab.Result -> R.string.collab_results_tab
            }

            if (textId == R.string.error)
                return@forEachIndexed

            val twenty = 20.dp
            // Keyed on the tab, so each tab keeps its own offset across recompositions.
            val curOffset = remember(it) { mutableFloatStateOf(0f) }
            // Every tab launches this effect, and it restarts whenever the selection changes.
            LaunchedEffect(selectedTab.value) {
                ScrollToSelectedTab(selectedTab, it, state, curOffset)
            }
            // Only the first tab gets 20dp start padding; the measure callback is remembered per
            // offset state.
            TabItem(
                textId,
                selectedTab.value == tabs[i],
                false,
                Modifier
                    .padding(start = if (i == 0) twenty else 0.dp)
                    .onGloballyPositioned(remember(curOffset) { TabOffsetMeasure(curOffset) })
            ) {
                // Only reports the click; the highlight moves once the caller updates selectedTab.
                tabSelected(tabs[i])
            }
        }
    }
}
