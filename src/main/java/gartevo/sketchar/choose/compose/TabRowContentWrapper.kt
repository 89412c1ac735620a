/*
 * Holds the tab list, current tab, selection callback and modifier, and passes them to ArtworkTabs
 * when invoked as a composable.
 */
package gartevo.sketchar.choose.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import gartevo.sketchar.choose.ArtworkSources.ArtworkSource

private class TabRowContentWrapper(
    private val tabs: List<ArtworkSource>,
    private val current: ArtworkSource,
    private val onSelect: (ArtworkSource) -> Unit,
    private val modifier: Modifier
) {
    @Composable
    operator fun invoke() {
        ArtworkTabs(tabs, current, onSelect, modifier)
    }
}
