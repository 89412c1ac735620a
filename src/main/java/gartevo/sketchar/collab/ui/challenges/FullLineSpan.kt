/*
 * Gives every row a full-line span regardless of its contents, so each row spans all lanes of the
 * grid.
 */
package gartevo.sketchar.collab.ui.challenges

import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan
import gartevo.sketchar.base.FeedItem

internal object FullLineSpan : (List<FeedItem.Contest>) -> StaggeredGridItemSpan {
    override fun invoke(row: List<FeedItem.Contest>): StaggeredGridItemSpan = StaggeredGridItemSpan.FullLine
}
