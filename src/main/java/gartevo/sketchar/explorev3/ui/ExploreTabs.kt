/*
 * Draws the Explore tab strip: a theme-coloured column holding a 10dp spacer and a horizontally
 * scrollable row of TabItem labels. The selected tab is read from a StateFlow. A tap only asks the
 * pager to animate to that tab's index, so the strip never writes the selection itself. After
 * layout, each tab records its own x offset inside the row. When the selection changes, the
 * matching tab scrolls the row to that offset, so the order of `tabs` must match the pager's page
 * order.
 */
package gartevo.sketchar.explorev3.ui

import androidx.compose.foundation.ExperimentalFoundationApi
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
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import gartevo.sketchar.R
import gartevo.sketchar.account.compose.themeColorFromEditor
import gartevo.sketchar.explorev3.ExploreViewModel
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.profile.ui.header.TabItem

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ExploreTabs(
    selectedTab: StateFlow<ExploreViewModel.Tab>,
    tabs: java.util.ArrayList<ExploreViewModel.Tab>,
    scrollState: PagerState,
) {
    // Collecting the flow makes this composable recompose on each new tab, and the same state is
    // read again inside the per-tab code below.
    val selectedTabState = selectedTab.collectAsState()
    // Held as a plain value so it can key the LaunchedEffect, which means every new selection
    // restarts each tab's effect.
    val selected = selectedTabState.value
    val coroutineScope = rememberCoroutineScope()

    Column(
        modifier =
            Modifier.background(
                color = NavContentLocals.themeColorFromEditor(),
                shape = RectangleShape
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Spacer(
            modifier = Modifier
                .height(10.dp)
                .fillMaxWidth(1f)
                .background(
                    color = NavContentLocals.colors.background,
                    shape = RectangleShape
                )
        )

        val state = rememberScrollState()

        Row(
            modifier = Modifier.align(Alignment.CenterHorizontally)
                .background(
                    color = NavContentLocals.colors.background,
                    shape = RectangleShape
                )
                .horizontalScroll(state),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {

            tabs.forEachIndexed { index: Int, profileTab ->
                // Horizontal offset of this tab inside the row
                val x = remember { mutableFloatStateOf(0f) }

                // True when the tab held in the flow equals this entry, and drives TabItem's
                // highlight.
                val isTabSelected = derivedStateOf {
                    selectedTabState.value == profileTab
                }
                // Because this `when` is used as an expression, it must cover every Tab, so a new
                // enum value needs a string resource here or the file will not compile.
                val titleRes = when (profileTab) {
                    ExploreViewModel.Tab.FEATURED -> R.string.explore_tab_featured
                    ExploreViewModel.Tab.FOLLOWING -> R.string.explore_tab_following
                    ExploreViewModel.Tab.CATEGORIES -> R.string.explore_tab_categories
                    ExploreViewModel.Tab.ART_CHALLENGES_ARCHIVE -> R.string.explore_tab_challenges_archive
                }

                // Brings the selected tab into view when the selection changes
                LaunchedEffect(selected) {
                    // Only the selected tab scrolls and the others return at once. If this tab has
                    // not been laid out yet, x is still 0 and the row scrolls back to its start.
                    if (selectedTabState.value == profileTab) {
                        state.animateScrollTo(x.floatValue.toInt())
                    }
                }

                TabItem(
                    title = titleRes,
                    isSelected_ = isTabSelected.value,
                    newItems = false,
                    onClick = {
                        coroutineScope.launch {
                            // The list index is used as the page number, so tab i must be pager
                            // page i.
                            scrollState.animateScrollToPage(index)
                        }
                    },
                    modifier = Modifier.padding(start = if (index == 0) 10.dp else 0.dp)
                        .onGloballyPositioned {
                            // Written after each layout pass and read by the effect above as the
                            // row's scroll target.
                            x.floatValue = it.positionInParent().x
                        }
                )
            }
        }
    }
}
