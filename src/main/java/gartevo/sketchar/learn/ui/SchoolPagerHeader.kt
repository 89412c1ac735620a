/*
 * Draws a scrollable strip of tab labels, one per entry of tabs, above a pager. The selected tab
 * is read from selectedTab, and tapping a label animates the pager to that label's index. When the
 * selection changes, the strip scrolls so the selected label comes into view. The selected tab is
 * only read here and never written.
 */
package gartevo.sketchar.learn.ui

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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.unit.dp

import java.util.ArrayList

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

import gartevo.sketchar.R
import gartevo.sketchar.learn.SchoolViewModel
import gartevo.sketchar.profile.ui.header.ProfileTabbarHeader
import gartevo.sketchar.shared.ui.grayExtraLite4

@Composable
fun SchoolPagerHeader(selectedTab: MutableStateFlow<SchoolViewModel.LearnTab>, tabs: ArrayList<SchoolViewModel.LearnTab>,
                      scrollState: PagerState) {

    // Collected as Compose state, so every new value recomposes the strip and restarts each tab's
    // LaunchedEffect.
    val state = selectedTab.collectAsState()

    Column(Modifier.fillMaxWidth()) {
        // A 10dp band in the same gray as the row, drawn above the labels.
        Spacer(modifier = Modifier
            .height(10.dp)
            .fillMaxWidth()
            .background(grayExtraLite4))

        val horizontalScrollState = rememberScrollState()

        // Arrangement.Center only shows when the labels together are narrower than the screen;
        // otherwise the row scrolls.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(grayExtraLite4)
                .horizontalScroll(scrollState = horizontalScrollState),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {

            // Shared by all tabs, so a new tap starts another pager animation in the same scope.
            val coroutineScope = rememberCoroutineScope()

            tabs.forEachIndexed { index, tab ->

                val xOfElement = remember { mutableStateOf(0f) }


                // Scroll the tab row towards the newly selected tab
                LaunchedEffect(state.value) {
                    // Every tab's effect restarts on each selection, but only the selected tab
                    // scrolls, to the offset it last recorded.
                    if (state.value == tab) {
                        horizontalScrollState.animateScrollTo(xOfElement.value.toInt())
                    }
                }


                // This has no else branch, so every LearnTab value needs a string entry here.
                val header = when (tab) {
                    SchoolViewModel.LearnTab.COURSES -> R.string.header_courses
                    SchoolViewModel.LearnTab.LESSONS -> R.string.header_lessons
                    SchoolViewModel.LearnTab.SKETCHES -> R.string.header_sketches
                    SchoolViewModel.LearnTab.PLAN -> R.string.header_plan
                    SchoolViewModel.LearnTab.FEATURED -> R.string.header_featured
                    SchoolViewModel.LearnTab.MURAL_APP -> R.string.learn_tab_mural_app
                    SchoolViewModel.LearnTab.AR_DRAWING -> R.string.hub_element_ar
                    SchoolViewModel.LearnTab.CANVAS -> R.string.main_create_drawing
                    SchoolViewModel.LearnTab.EDU -> R.string.learn_tab_edu
                    SchoolViewModel.LearnTab.INTERVIEWS -> R.string.learn_section_interviews
                }


                // The recorded offset is the label's x minus its width, so the strip stops one
                // label-width before it and the previous label stays visible. For example, x 300
                // and width 120 gives 180; a first label with x 10 and width 100 gives -90, which
                // the scroll state holds at 0.
                ProfileTabbarHeader(
                    label = header,
                    isTabSelected = derivedStateOf { state.value == tab }.value,
                    showAlert = false,
                    modifier = Modifier
                        .padding(start = if (index == 0) 10.dp else 0.dp)
                        .onGloballyPositioned { coordinates ->
                            xOfElement.value = coordinates.positionInParent().x - coordinates.size.width
                        }
                    ,
                ) {
                    // The tap only moves the pager by index, so tabs must be in the same order as
                    // the pager's pages.
                    coroutineScope.launch {
                        scrollState.animateScrollToPage(index)
                    }
                }

            }

        }

    }
}
