/*
 * When the given tab is the selected one, animates the tab row's scroll to that tab's stored x
 * offset; otherwise it does nothing.
 */
package gartevo.sketchar.collab.ui

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import gartevo.sketchar.collab.CollabTab

suspend fun ScrollToSelectedTab(
    selected: State<CollabTab>,
    tab: CollabTab,
    tabScrollState: ScrollState,
    xOfElement: MutableState<Float>
) {
    if (selected.value == tab) {
        tabScrollState.animateScrollTo(xOfElement.value.toInt())
    }
}
