/*
 * Draws a horizontally scrolling row of tab headers, one for each entry in tabs, each labelled by
 * a string resource chosen from its tab value. The caller owns the tab list and the selection
 * state, and taps are reported through tabSelected. Each header records its horizontal position so
 * that, when the selection changes, the row animates its scroll toward the newly selected header.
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.onecollab.CollabViewModel
import gartevo.sketchar.profile.ui.header.ProfileTabbarHeader
import gartevo.sketchar.shared.ui.grayExtraLite4

@Composable
fun CollabTabbarHeaders(
    tabs: SnapshotStateList<CollabViewModel.CollabTab>,
    selectedTab: State<CollabViewModel.CollabTab>,
    tabSelected: (CollabViewModel.CollabTab) -> Unit,
    modifier: Modifier = Modifier
) {
    val scrollState = rememberScrollState()
    Row(
        modifier = Modifier
            .width(336.dp)
            .height(45.dp)
            .then(modifier)
            .background(color = grayExtraLite4)
            .horizontalScroll(scrollState),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        tabs.forEachIndexed { i, x ->
            val text = when(x) {
                CollabViewModel.CollabTab.Latest -> R.string.contest_latest_filter_button
                CollabViewModel.CollabTab.MostLiked -> R.string.contest_popular_filter_button
                CollabViewModel.CollabTab.Result -> R.string.collab_results_tab
            }
            if (text == R.string.error)
                return@forEachIndexed
            // Each tab keeps its own remembered scroll target, which stays 0 until the first
            // layout pass reports a position.
            val xOfElement = remember { mutableStateOf(0f) }
            // Reading the value here makes the effect key change with the selection, so every
            // tab's effect restarts, but only the matching tab scrolls.
            val value = selectedTab.value
            // Scroll the selected tab into view when the selection changes
            LaunchedEffect(value) {
                if (selectedTab.value == x)
                    scrollState.animateScrollTo(xOfElement.value.toInt())
            }
            ProfileTabbarHeader(
                text,
                isSelected = selectedTab.value == tabs[i],
                isLocked = false,
                modifier = Modifier
                    .padding(start = if (i == 0) 20.dp else 0.dp)
                    .onGloballyPositioned {
                        // The target is the header's left edge minus its own width, which leaves
                        // about one header's width of room to its left; for example, a header at x
                        // 300 that is 120 wide gives 180.
                        xOfElement.value = it.positionInParent().x - it.size.width
                    }
            ) {
                // This only reports the tap; the highlight moves once the caller updates
                // selectedTab.
                tabSelected(tabs[i])
            }
        }
    }
}
