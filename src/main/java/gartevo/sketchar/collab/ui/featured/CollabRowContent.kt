/*
 * Fills a LazyListScope with collab items, keyed by id through CollabKeyLambda and drawn through
 * CollabItemContent.
 */
package gartevo.sketchar.collab.ui.featured

import androidx.compose.foundation.lazy.LazyListScope

import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.collab.CollabEvent

internal class CollabRowContent(
    private val collabs: List<FeedItem.Contest>,
    private val onEvent: (CollabEvent) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // At most 10 collabs are shown in the row
        val collabsCount = minOf(10, collabs.size)
        // A count of min(10, size) keeps the indices passed to both helpers inside the list; for
        // example, 25 collabs give indices 0 to 9.
        scope.items(
            count = collabsCount,
            key = CollabKeyLambda(collabs),
            itemContent = CollabItemContent(collabs, onEvent),
        )
    }
}
