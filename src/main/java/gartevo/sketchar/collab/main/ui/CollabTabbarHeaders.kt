/*
 * Draws a horizontally scrollable strip of collab tab headers, one per entry in the observed tabs
 * list, each labelled by a string resource picked for its tab value. Selection comes in through
 * selectedTab and goes out through tabSelected, so the caller decides which tab is current. Each
 * header stores its laid-out offset, and an effect scrolls the strip there when that tab becomes
 * selected.
 */
package gartevo.sketchar.collab.main.ui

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
import gartevo.sketchar.collab.main.CollabViewModel
import gartevo.sketchar.profile.ui.header.ProfileTabbarHeader
import gartevo.sketchar.shared.ui.grayExtraLite4

@Composable
fun CollabTabbarHeaders(tabs: SnapshotStateList<CollabViewModel.CollabTabs>,
                        selectedTab: State<CollabViewModel.CollabTabs>,
                        tabSelected: (CollabViewModel.CollabTabs) -> Unit,
                        modifier: Modifier = Modifier) {
    // Shared by the Row's horizontalScroll and every tab's effect, so programmatic scrolls move
    // the same strip the user drags.
    val scrollState = rememberScrollState()
    // The fixed 336x45 dp size comes before the caller's modifier; background and scrolling are
    // applied after it.
    Row (modifier = Modifier
        .width(336.dp)
        .height(45.dp)
        .then(modifier)
        .background(grayExtraLite4)
        .horizontalScroll(state = scrollState)
        ,
        horizontalArrangement = Arrangement.Start ,
        verticalAlignment = Alignment.CenterVertically
    ) {
        tabs.forEachIndexed { index, tab ->
            val name =
                when (tab) {
                    CollabViewModel.CollabTabs.Latest -> R.string.contest_latest_filter_button
                    CollabViewModel.CollabTabs.MostLiked -> R.string.contest_popular_filter_button
                    CollabViewModel.CollabTabs.Result -> R.string.collab_results_tab
                }
            // Tabs whose label resource equals R.string.error get no header.
            if (name != R.string.error ) {
                // Remembered by position in the loop, so it holds the offset last measured for
                // whichever tab sits in this slot.
                val tabOffset = remember { mutableStateOf(0f) }

                // Scroll the selected tab into view once it becomes selected
                LaunchedEffect(selectedTab.value) {
                    // Every tab's effect restarts on each selection change, but only the newly
                    // selected tab scrolls.
                    if (selectedTab.value == tab) {
                        scrollState.animateScrollTo(tabOffset.value.toInt())
                    }
                }

                ProfileTabbarHeader(name,
                    selectedTab.value == tabs[index],
                    false,
                    modifier = Modifier
                        .padding(start = if (index == 0) 20.dp else 0.dp)
                        .onGloballyPositioned {
                            // A tab at x=300 px that is 120 px wide stores 180, one tab-width
                            // before its left edge.
                            tabOffset.value = it.positionInParent().x - it.size.width
                        }
                ) {

                    // The selection changes only if the caller updates selectedTab.
                    tabSelected(tabs[index])
                }
            }
        }
    }
}
