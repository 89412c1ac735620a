/*
 * Draws the tab strip above a collaboration pager as a horizontally scrollable row with one
 * labelled header per tab. The highlighted tab comes from the selectedTab flow, which this code
 * only reads. Tapping a header animates the pager to that header's index. Each header records its
 * laid-out x offset, and when the selection changes, the row scrolls to the offset recorded for
 * the selected tab.
 */
package gartevo.sketchar.collab.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.runtime.getValue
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
import gartevo.sketchar.collab.CollabTab
import gartevo.sketchar.profile.ui.header.ProfileTabbarHeader
import gartevo.sketchar.shared.ui.grayExtraLite4

/**
 * A header's position in tabs is used directly as a pager page number, so tabs must follow the
 * pager's page order.
 */
@Composable
fun CollabPagerHeader(selectedTab: MutableStateFlow<CollabTab>, tabs: ArrayList<CollabTab>, scrollState: PagerState) {
    // Each new emitted tab recomposes the header and restarts every LaunchedEffect keyed on it.
    val selected = selectedTab.collectAsState()

    Column(modifier = Modifier.background(grayExtraLite4), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Spacer(modifier = Modifier.height(10.dp).fillMaxWidth().background(grayExtraLite4))

        val rowScrollState = rememberScrollState()
        Row(modifier = Modifier.background(grayExtraLite4).horizontalScroll(rowScrollState),
            horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            val scope = rememberCoroutineScope()

            tabs.forEachIndexed { index, it ->
                val xOfElement = remember { mutableStateOf(0f) }
                // Scroll the tab row so the selected tab comes into view
                LaunchedEffect(selected.value) {
                    if (selected.value == it)
                        // Keyed only on the selection, the effect uses the last recorded offset,
                        // which is still 0f before the first layout pass.
                        rowScrollState.animateScrollTo(xOfElement.value.toInt())
                }

                // A new CollabTab value needs its own label here, since this when must cover every
                // value.
                val id = when(it) {
                    CollabTab.FEATURED -> R.string.multiplayer_tab_featured
                    CollabTab.ROOM -> R.string.multiplayer_tab_rooms
                    CollabTab.COLLABS -> R.string.multiplayer_tab_collabs
                }

                val isSelected by derivedStateOf { selected.value == it }
                ProfileTabbarHeader(id, isSelected, false, modifier = Modifier.padding(start = if(index == 0) 10.dp else 0.dp,
                    top = 0.dp, end = 0.dp, bottom = 0.dp).onGloballyPositioned {
                        // The target is the tab's left edge minus its own width: a tab at x=300px,
                        // 120px wide, scrolls the row to 180px.
                        xOfElement.value = it.positionInParent().x - it.size.width
                    }) {
                    scope.launch {
                        // Tapping only moves the pager, and the highlight changes once selectedTab
                        // emits the new tab.
                        scrollState.animateScrollToPage(index)
                    }
                }
            }
        }
    }
}
