/*
 * Animates the tab row's scroll to the stored x position, only while the tab is selected.
 */
package gartevo.sketchar.collab.ui.collabs

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.State

private suspend fun ScrollToSelectedTab(
    isSelected: State<Boolean>,
    tabScrollState: ScrollState,
    xOfElement: MutableFloatState
) {
    if (isSelected.value) {
        // toInt truncates toward zero, so an x of 42.7 scrolls to 42.
        tabScrollState.animateScrollTo(xOfElement.floatValue.toInt())
    }
}
