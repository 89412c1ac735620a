/*
 * Passes the stored tabs, current tab, selection callback and modifier to ArtworkTabs when
 * invoked; its body is the same as TabRowContentWrapper's.
 */
package gartevo.sketchar.choose.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import gartevo.sketchar.choose.ArtworkSources.ArtworkSource

private class TabSelectorComposable(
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
