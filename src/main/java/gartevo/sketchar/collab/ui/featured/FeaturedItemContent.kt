package gartevo.sketchar.collab.ui.featured

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import gartevo.sketchar.collab.CollabEvent

/**
 * Item content of the featured cards row: shows the [FeaturedCard] for the item at [index].
 */
internal class FeaturedItemContent(
    private val items: List<CollabSource>,
    private val onEvent: (CollabEvent) -> Unit
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // scope is unused; the card is picked by index into the list that also sets the count.
        FeaturedCard(items[index], onEvent)
    }
}
