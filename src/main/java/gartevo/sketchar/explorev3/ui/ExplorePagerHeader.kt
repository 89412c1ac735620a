/*
 * Draws a horizontally scrollable row of tab titles above a pager, styled to match the pager's
 * background. The selected tab is read from a StateFlow: it is highlighted and the row scrolls
 * toward it whenever the selection changes. Clicking a tab only animates the pager to that tab's
 * index and never writes the flow itself, so the selection updates only when other code sets it.
 */
package gartevo.sketchar.explorev3.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import gartevo.sketchar.R
import gartevo.sketchar.explorev3.ExploreViewModel
import gartevo.sketchar.profile.ui.header.ProfileTabbarHeader
import gartevo.sketchar.shared.ui.grayExtraLite4

@Composable
fun ExplorePagerHeader(
    selectedTab: MutableStateFlow<ExploreViewModel.Tab>,
    tabs: ArrayList<ExploreViewModel.Tab>,
    scrollState: PagerState
) {

    // Collecting as state makes the header recompose each time the flow emits a new tab.
    val state = selectedTab.collectAsState()
    Column(
        modifier = Modifier.background(grayExtraLite4),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(
            modifier = Modifier
                .height(10.dp)
                .fillMaxWidth()
                .background(grayExtraLite4)
        )

        // One scroll state is shared by the whole row, and each tab's effect below may drive it.
        val tabScrollState = rememberScrollState()
        Row(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .background(grayExtraLite4)
                .horizontalScroll(tabScrollState),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // This scope belongs to the composition, so pager animations launched from clicks are
            // cancelled when the header leaves the screen.
            val coroutineScope = rememberCoroutineScope()
            tabs.forEachIndexed { index, it ->
                val xOfElement = remember { mutableStateOf(0F) }

                // Using the current value as the effect key restarts every tab's effect on each
                // selection change, but only the matching tab actually scrolls.
                val value = state.value
                // Scroll the tab row so the selected tab comes into view
                LaunchedEffect(value) {
                    if (state.value == it) {
                        // The stored x is the tab's left edge minus its own width, e.g. a tab at
                        // x=300 that is 120 wide scrolls the row to 180. Before the first layout
                        // pass it is still 0.
                        tabScrollState.animateScrollTo(xOfElement.value.toInt())
                    }
                }

                // The when covers every Tab value, so a new Tab needs its title string added here.
                val tabTitle = when (it) {
                    ExploreViewModel.Tab.FEATURED -> R.string.explore_tab_featured
                    ExploreViewModel.Tab.FOLLOWING -> R.string.explore_tab_following
                    ExploreViewModel.Tab.CATEGORIES -> R.string.explore_tab_categories
                    ExploreViewModel.Tab.ART_CHALLENGES_ARCHIVE -> R.string.explore_tab_challenges_archive
                }
                val isSelected = derivedStateOf { state.value == it }
                // Only the first tab gets a 10dp start inset.
                ProfileTabbarHeader(
                    modifier = Modifier
                        .padding(start = if (index == 0) 10.dp else 0.dp)
                        .onGloballyPositioned { coordinates ->
                            xOfElement.value = coordinates.positionInParent().x - coordinates.size.width
                        },
                    titleId = tabTitle,
                    isLocked = false,
                    isSelected = isSelected.value,
                    onTabClicked = {coroutineScope.launch {
                        // The index is the tab's position in the list, so the list order must
                        // match the pager's page order.
                        scrollState.animateScrollToPage(index)
                    }}
                )
            }
        }

    }

}
