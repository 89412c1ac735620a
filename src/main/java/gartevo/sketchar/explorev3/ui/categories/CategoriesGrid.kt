/*
 * Renders each feed entry as one lazy-grid cell. A Contest entry becomes a ContestItem wired to
 * the screen's event callback, and every other entry type renders an empty Box, so the cell exists
 * but shows nothing.
 */
package gartevo.sketchar.explorev3.ui.categories

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.explorev3.ExploreEvent

internal class CategoriesGrid(private val onUiEvent: (ExploreEvent) -> Unit) {
    @Composable
    operator fun LazyGridItemScope.invoke(entry: FeedItem) {
        when (entry) {
            is FeedItem.Contest -> ContestItem(
                onUiEvent,
                entry,
                entry
            )

            else -> {
                Box(Modifier)
            }
        }
    }
}
