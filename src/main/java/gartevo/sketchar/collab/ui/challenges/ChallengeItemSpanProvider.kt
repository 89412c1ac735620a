/*
 * Looks up the row at a grid index and returns the span that span computes for it; with
 * FullLineSpan, each row fills the grid's width.
 */
package gartevo.sketchar.collab.ui.challenges

import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan
import gartevo.sketchar.base.FeedItem

class ChallengeItemSpanProvider(
    private val span: (List<FeedItem.Contest>) -> StaggeredGridItemSpan,
    private val items: List<List<FeedItem.Contest>>,
) : (Int) -> StaggeredGridItemSpan {
    override fun invoke(index: Int): StaggeredGridItemSpan = span(items[index])
}
