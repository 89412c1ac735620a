/*
 * Supplies the item layout for a lazy staggered grid: an optional header, then one cell per feed
 * item, then an optional footer. The header and footer each span the full row, while feed items
 * take the default single-lane span.
 */
package gartevo.sketchar.contestlist

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridScope
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan
import androidx.compose.foundation.lazy.staggeredgrid.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.base.TimberLogger

class ContestsGridContent(
    private val list: SnapshotStateList<FeedItem>,
    private val preitem: (@Composable LazyStaggeredGridItemScope.() -> Unit)?,
    private val isLoading: State<Boolean>,
    private val postitem: (@Composable LazyStaggeredGridItemScope.() -> Unit)?,
    private val Item: @Composable LazyStaggeredGridItemScope.(FeedItem) -> Unit,
) : Function1<LazyStaggeredGridScope, Unit> {
    override fun invoke(scope: LazyStaggeredGridScope) {
        val c = list.size
        TimberLogger.logDebug(
            "ProfileGrid",
            "items list: $list count: $c type : $list",
        )
        // Optional header spanning the full row
        if (preitem != null) {
            scope.item(span = StaggeredGridItemSpan.FullLine) {
                preitem.invoke(this)
            }
        }
        // With an empty list, the items call would add nothing either way, so the grid then holds
        // only the header and footer.
        if (list.isNotEmpty() || isLoading.value) {
            // Keys come from item.id, so ids must be unique within the list; the key keeps each
            // cell's state attached to its item when items move.
            scope.items(
                items = list,
                key = { item -> item.id },
                itemContent = Item
            )
        }
        // Optional footer spanning the full row
        if (postitem != null) {
            scope.item(span = StaggeredGridItemSpan.FullLine) {
                postitem.invoke(this)
            }
        }
    }
}
