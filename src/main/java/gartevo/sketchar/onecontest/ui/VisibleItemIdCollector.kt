/*
 * Maps each emitted batch of visible grid indices to entry ids and sends them to onEvent in one
 * ContestIdsSelected event.
 */
package gartevo.sketchar.onecontest.ui

import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.flow.FlowCollector
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.onecontest.OneContestEvent

internal class VisibleItemIdCollector(
    private val onEvent: (OneContestEvent) -> Unit,
    private val list: SnapshotStateList<FeedItem.PublicEntry>
) : FlowCollector<List<Int>> {
    override suspend fun emit(value: List<Int>) {
        // Out-of-range indices are skipped, so [0, 5] over three entries yields one id; a batch
        // with no ids sends no event.
        val ids = value.mapNotNull { list.getOrNull(it)?.id }
        if (ids.isNotEmpty()) {
            onEvent(OneContestEvent.ContestIdsSelected(ids))
        }
    }
}
