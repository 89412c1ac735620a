/*
 * Scrolls a tab strip to a tab's stored x-offset when that tab is selected.
 */
package gartevo.sketchar.collab.ui.rooms

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.State

private suspend fun ScrollTabIntoViewCoroutine(
    isSelected: State<Boolean>,
    tabScrollState: ScrollState,
    xOfElement: MutableFloatState,
) {
    // An unselected tab leaves the scroll position unchanged.
    if (isSelected.value) {
        tabScrollState.animateScrollTo(xOfElement.floatValue.toInt())
    }
}
