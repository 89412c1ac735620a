/*
 * Renders one grid entry. Contest items become a CollabCard wired to the shared onUiEvent handler,
 * and any other FeedItem kind gets an empty centered box.
 */
package gartevo.sketchar.collab.ui

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.collab.CollabEvent
import gartevo.sketchar.collab.ui.collabs.CollabCard

internal class ProfileGridItemContent(
    private val onUiEvent: (CollabEvent) -> Unit
) {

    @Composable
    operator fun invoke(
        scope: LazyGridItemScope,
        entry: FeedItem
    ) {
        // The branch is chosen by runtime type, so a new FeedItem subtype falls into the empty
        // branch until it gets its own case.
        when (entry) {
            is FeedItem.Contest -> {
                CollabCard(
                    item = entry,
                    onUiEvent = onUiEvent
                )
            }

            else -> {
                Box(modifier = Modifier, contentAlignment = Alignment.Center) {

                }
            }

        }
    }

}
