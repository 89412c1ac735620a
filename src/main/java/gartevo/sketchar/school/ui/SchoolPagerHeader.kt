/*
 * Draws a tab header for the school pager: a thin gray strip above a fixed-width row of three
 * SchoolHeader tabs. Each tab reads the shared selected index as Compose state and, when tapped,
 * launches an animated scroll of the given PagerState to its page; this code only reads selected.
 */
package gartevo.sketchar.school.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import gartevo.sketchar.R
import gartevo.sketchar.ui.grayExtraLite4

@Composable
fun SchoolPagerHeader(selected: MutableStateFlow<Int>, scrollState: PagerState) {
    Column(
        Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start)
    {
        // A 10 dp full-width gray strip sits above the 336 dp tab row, which is centered
        // horizontally.
        Spacer(Modifier.height(10.dp).fillMaxWidth().background(grayExtraLite4))
        Row(
            Modifier.width(336.dp).align(Alignment.CenterHorizontally).background(grayExtraLite4),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // The scope is tied to this composition, so a scroll still running is cancelled if the
            // header leaves composition.
            val scope = rememberCoroutineScope()
            // Tabs target hard-coded page indices 0, 1 and 2, so the pager needs at least three
            // pages in this order.
            SchoolHeader(R.string.header_courses, selected.collectAsState()) {scope.launch{ scrollState.animateScrollToPage(0) }}
            SchoolHeader(R.string.header_lessons, selected.collectAsState()) {scope.launch{ scrollState.animateScrollToPage(1) }}
            SchoolHeader(R.string.header_sketches, selected.collectAsState()) {scope.launch{ scrollState.animateScrollToPage(2) }}
        }
    }
}
