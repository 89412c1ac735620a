package gartevo.sketchar.collab.ui.featured

import androidx.compose.runtime.Composable
import gartevo.sketchar.collab.CollabEvent

/**
 * Composes [FeaturedCard] again with the captured source and event handler.
 */
internal class CollabSourceItemContent(
    private val data: CollabSource,
    private val onEvent: (CollabEvent) -> Unit
) {

    @Composable
    operator fun invoke() {
        // Both fields are passed through unchanged; FeaturedCard decides what a tap does.
        FeaturedCard(data, onEvent)
    }
}
