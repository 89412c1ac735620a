/*
 * Draws a pager header: a 10.dp coloured spacer above a centred, horizontally scrollable row with
 * one tab per entry in tabs. The selected tab is read from the selectedTab flow. Clicking a tab
 * scrolls the pager to that tab's index, so the order of tabs must match the pager's page order.
 * Each tab records its x offset inside the row after layout. When the selection changes, the row
 * animates to the selected tab's recorded offset.
 */
package gartevo.sketchar.learn.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import gartevo.sketchar.R
import gartevo.sketchar.account.compose.headerBackgroundColor
import gartevo.sketchar.learn.SchoolViewModel.LearnTab
import gartevo.sketchar.learn.ui.featured.FeaturedTabItem
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.profile.ui.header.TabItem

@Composable
fun SchoolTabs(
    selectedTab: StateFlow<LearnTab>,
    tabs: ArrayList<LearnTab>,
    scrollState: PagerState,
    onTabClick: () -> Unit = {}
) {
    // Collecting the flow as state means a new value recomposes the tabs and restarts every
    // LaunchedEffect keyed on it.
    val selected by selectedTab.collectAsState()
    Column(Modifier.fillMaxSize()) {
        Spacer(
            Modifier
                .height(10.dp)
                .fillMaxSize()
                .background(NavContentLocals.headerBackgroundColor())
        )
        val rowScrollState = rememberScrollState()
        Row(
            Modifier
                .fillMaxWidth()
                .background(NavContentLocals.currentNavLocal.tabBarBackground)
                .horizontalScroll(rowScrollState),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // This one scope serves every tab's click, and coroutines launched from it are
            // cancelled when SchoolTabs leaves the composition.
            val coroutineScope = rememberCoroutineScope()
            // The index is also the tab's pager page. Index 0 gets 10.dp of leading padding so the
            // first tab is inset from the row's edge.
            tabs.forEachIndexed { index, tab ->
                // Position of the tab inside the row, used to scroll the selected tab into view
                val tabPosition = remember(tab) { mutableFloatStateOf(0f) }
                // Runs on first composition and on every change of selected. If the tab has not
                // been positioned yet, the offset is still 0 and the row scrolls to its start.
                LaunchedEffect(selected) {
                    if (selected == tab) {
                        rowScrollState.animateScrollTo(tabPosition.floatValue.toInt())
                    }
                }
                // FEATURED uses its own item with no selected flag and 6.dp of end padding. Unlike
                // the other tabs, it calls onTabClick before scrolling the pager.
                if (tab == LearnTab.FEATURED) {
                    FeaturedTabItem(
                        modifier = Modifier
                            .padding(start = if (index == 0) 10.dp else 0.dp, end = 6.dp)
                            .onGloballyPositioned { tabPosition.floatValue = it.positionInParent().x },
                        onClick = {
                            onTabClick()
                            coroutineScope.launch { scrollState.animateScrollToPage(index) }
                        }
                    )
                } else {
                    TabItem(
                        tabNameRes = when (tab) {
                            LearnTab.LESSONS      -> R.string.header_lessons
                            LearnTab.PLAN         -> R.string.header_plan
                            LearnTab.FEATURED     -> R.string.header_featured
                            LearnTab.MURAL_APP    -> R.string.learn_tab_mural_app
                            LearnTab.AR_DRAWING   -> R.string.hub_element_ar
                            LearnTab.COURSES      -> R.string.header_courses
                            LearnTab.SKETCHES     -> R.string.header_sketches
                            LearnTab.CANVAS       -> R.string.main_create_drawing
                            LearnTab.EDU          -> R.string.learn_tab_edu
                            LearnTab.INTERVIEWS   -> R.string.learn_section_interviews
                        },
                        selected = derivedStateOf { selected == tab }.value,
                        followed = false,
                        modifier = Modifier
                            .padding(start = if (index == 0) 10.dp else 0.dp)
                            .onGloballyPositioned { tabPosition.floatValue = it.positionInParent().x },
                        onTabClicked = {
                            coroutineScope.launch { scrollState.animateScrollToPage(index) }
                        }
                    )
                }
            }
        }
    }
}
