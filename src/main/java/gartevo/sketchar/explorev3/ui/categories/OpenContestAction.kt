/*
 * Click handler that turns one contest feed entry into a ContestSelected event holding a
 * OneContestState. Only id, type, pro flag, name, image URL, end date and colour come from the
 * entry, and every other argument is a fixed default.
 */
package gartevo.sketchar.explorev3.ui.categories

import androidx.compose.ui.graphics.Color
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.explorev3.ExploreEvent
import gartevo.sketchar.onecontest.OneContestState

internal class OpenContestAction(
    private val onUiEvent: (ExploreEvent) -> Unit,
    private val entry: FeedItem.Contest
) : () -> Unit {
    override fun invoke() {
        // isForPro becomes 1 or 0, a null endDate becomes 0L, and a null color becomes Color(0),
        // which has zero alpha. The image URL fills two slots.
        onUiEvent(
            ExploreEvent.ContestSelected(
                OneContestState(
                    entry.id,
                    entry.type,
                    if (entry.isForPro) 1 else 0,
                    false,
                    entry.name,
                    "",
                    -1L,
                    "",
                    entry.imageUrl,
                    entry.imageUrl,
                    "",
                    0L,
                    entry.endDate ?: 0L,
                    false,
                    0,
                    Color(entry.color ?: 0),
                    false
                )
            )
        )
    }
}
