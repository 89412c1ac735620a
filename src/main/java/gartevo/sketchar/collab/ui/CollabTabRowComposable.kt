/*
 * Draws a horizontally scrollable strip of collab tab labels on the theme color, with a spacer
 * above it, and highlights the tab held in selectedTab. Tapping a tab animates the pager to that
 * tab's index; the row itself never writes selectedTab. Each tab records its x position whenever
 * it is laid out. When the selection changes, the selected tab scrolls the strip to its recorded
 * x.
 */
package gartevo.sketchar.collab.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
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
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.MutableStateFlow
import gartevo.sketchar.R
import gartevo.sketchar.account.compose.themeColorFromEditor
import gartevo.sketchar.collab.CollabPagerTab
import gartevo.sketchar.navigation.content.LocalDeviceInfo
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.navigation.content.SketcharTheme
import gartevo.sketchar.profile.ui.header.TabItem

object CollabTabRowComposable {
    @Composable
    fun CollabTabRow(
        selectedTab: MutableStateFlow<CollabPagerTab>,
        tabs: ArrayList<CollabPagerTab>,
        scrollState: PagerState,
    ) {
        // collectAsState turns the flow into Compose State, so selection changes trigger
        // recomposition; the same State object is handed to IsTabSelected.
        val selected = selectedTab.collectAsState()
        val isTablet = LocalDeviceInfo.current.isTablet()
        val themeColor = NavContentLocals.themeColorFromEditor()
        val modifier = Modifier
            .background(themeColor)
        // Serves as both the height of the spacer above the row and the start padding of the first
        // tab only.
        val firstPadding = 10.dp
        Column(
            modifier = modifier,
        ) {
            Spacer(
                Modifier
                    .height(firstPadding)
                    .fillMaxWidth()
                    .background(SketcharTheme.colors.backgroundPrimary),
            )
            val tabsScrollState = rememberScrollState()
            // On tablets the tab row is centered instead of starting at the left edge
            Row(
                modifier = (if (isTablet) Modifier.align(Alignment.CenterHorizontally) else Modifier)
                    .background(SketcharTheme.colors.backgroundPrimary)
                    .horizontalScroll(tabsScrollState),
            ) {
                val coroutineScope = rememberCoroutineScope()
                tabs.forEachIndexed { index, tab ->
                    val xOfElement = remember(tab) { mutableStateOf(0f) }
                    val selectedValue = selected.value
                    // Every tab's effect restarts on each selection change, but only the selected
                    // tab's effect scrolls. For example, selecting ROOM restarts all of them, and
                    // only ROOM's calls animateScrollTo with ROOM's stored x.
                    LaunchedEffect(selectedValue) {
                        if (selected.value == tab) {
                            tabsScrollState.animateScrollTo(xOfElement.value.toInt())
                        }
                    }
                    // Exhaustive over CollabPagerTab, so a new tab value fails to compile until it
                    // gets a label here.
                    val tabStateLabel = when (tab) {
                        CollabPagerTab.FEATURED -> R.string.multiplayer_tab_featured
                        CollabPagerTab.CHALLENGES -> R.string.multiplayer_tab_challenges
                        CollabPagerTab.ROOM -> R.string.multiplayer_tab_rooms
                        CollabPagerTab.COLLABS -> R.string.multiplayer_tab_collabs
                    }
                    // The derived boolean per tab changes only when that tab becomes selected or
                    // unselected. The remember keys keep one derived state for each pairing of
                    // selection State and tab.
                    val tabStateSelected = remember(selected, tab) {
                        derivedStateOf(IsTabSelected(selected, tab))
                    }.value
                    val modifier = Modifier
                        .padding(start = if (index == 0) firstPadding else 0.dp)
                    // Kept stable per xOfElement, so the same callback instance is passed to
                    // onGloballyPositioned across recompositions.
                    val positionUpdater = remember(xOfElement) { TabXPositionUpdater(xOfElement) }
                    TabItem(
                        tabNameRes = tabStateLabel,
                        selected = tabStateSelected,
                        followed = false,
                        modifier = modifier.onGloballyPositioned(positionUpdater),
                        onTabClicked = ScrollToTabOnClick(coroutineScope, scrollState, index),
                    )
                }
            }
        }
    }
}
