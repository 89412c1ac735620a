/*
 * Animates the tab row to a tab's stored x offset, but only when that tab is the selected one;
 * other tabs leave the scroll position alone.
 */
package gartevo.sketchar.learn.ui

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import gartevo.sketchar.learn.SchoolViewModel

suspend fun TabScrollEffect(
                            selected: State<SchoolViewModel.LearnTab>,
                            tab: SchoolViewModel.LearnTab,
                            tabScrollState: ScrollState,
                            xOfElement: MutableState<Float>
) {
    if (selected.value == tab) {
        // The float offset is truncated toward zero, so 120.7f scrolls to 120 pixels.
        tabScrollState.animateScrollTo(xOfElement.value.toInt())
    }
}
