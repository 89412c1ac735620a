/*
 * Animates the scroll to the stored x offset, truncated to an Int, only when this tab is the
 * selected one. Otherwise it returns at once.
 */
package gartevo.sketchar.projects.ui

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import gartevo.sketchar.projects.ProjectTab

suspend fun TabScrollEffect(
    selectedTab: State<ProjectTab>,
    tab: ProjectTab,
    scrollState: ScrollState,
    xOfElement: MutableState<Float>
) {
    if (selectedTab.value == tab) scrollState.animateScrollTo(xOfElement.value.toInt())
}
