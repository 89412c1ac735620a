/*
 * Adapts a per-row span function to the grid's index-based span callback: each index selects one
 * row of items, and span decides its width.
 */
package gartevo.sketchar.collab.ui.challenges

import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan
import gartevo.sketchar.base.FeedItem

class ArchiveItemSpanProvider(
    private val span: (List<FeedItem.Contest>) -> StaggeredGridItemSpan,
    private val items: List<List<FeedItem.Contest>>,
) : (Int) -> StaggeredGridItemSpan {
    override fun invoke(index: Int): StaggeredGridItemSpan = span(items[index])
}
