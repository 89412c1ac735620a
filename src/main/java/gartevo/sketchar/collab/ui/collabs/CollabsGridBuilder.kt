/*
 * Turns a snapshot list of contests into lazy grid items: one CollabCard per contest, then a
 * trailing paging item. That item exists only while the list is non-empty and shorter than the
 * source's total; composing it starts one loadMore.
 */
package gartevo.sketchar.collab.ui.collabs

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshots.SnapshotStateList
import gartevo.sketchar.base.FeedItem.Contest
import gartevo.sketchar.collab.CollabEvent
import gartevo.sketchar.collab.ui.featured.CollabCard
import gartevo.sketchar.shared.datalist.DataListSource

internal class CollabsGridBuilder(
	private val collabs: SnapshotStateList<Contest>,
	private val source: DataListSource<Contest>,
	private val onEvent: (CollabEvent) -> Unit,
) : (LazyGridScope) -> Unit {
	override fun invoke(scope: LazyGridScope): Unit = with(scope) {
		// Keying by contest id keeps each card's state with its contest when the list shifts.
		items(collabs.size, { collabs[it].id }) { index ->
			CollabCard(collabs[index], onEvent)
		}
		// Trailing item that requests the next page once it is composed
		if (collabs.isNotEmpty() && collabs.size < source.totalElements.value) item {
			// With Unit as key this runs once each time the item enters composition, e.g. 20 of 50
			// loaded.
			LaunchedEffect(Unit) { source.loadMore() }
		}
	}
}
