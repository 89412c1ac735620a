/*
 * Fills a lazy grid for a profile feed list: an optional preitem spanning spanForPreitem cells,
 * then one cell per feed item, then an optional postitem. The snapshot list's size and isLoading
 * are read during the call, so the grid reflects their values at the time the grid scope is built.
 */
package gartevo.sketchar.profile.ui.grids

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.base.TimberLogger

class ProfileGridContent(
    val list: SnapshotStateList<FeedItem>,
    private val preitem: (@Composable LazyGridItemScope.() -> Unit)?,
    private val isLoading: androidx.compose.runtime.State<Boolean>,
    private val postitem: (@Composable LazyGridItemScope.() -> Unit)?,
    private val spanForPreitem: Int,
    val Item:  @Composable LazyGridItemScope.(FeedItem) -> Unit

) :  (LazyGridScope) -> Unit{

    override operator fun invoke(gridScope : LazyGridScope) {
        val items =  list
        val count = items.size
        // Logs the whole list on every call.
        TimberLogger.logDebug("ProfileGrid", "items list: ${list} count: ${count} type : ${items}")
        // Preitem first, spanning spanForPreitem cells
        preitem?.let {
            val spanGridItems = spanForPreitem
            gridScope.item(
                span = { GridItemSpan(spanGridItems) },
                content = { preitem() }
            )
        }

        // Data grid
        if (items.size > 0 || isLoading.value) {
            // Keys join the item's hash with its index, so two equal items get distinct keys, e.g.
            // "h_0" and "h_1". contentType is the item's runtime class.
            gridScope.items(
                count = items.size,
                key = { i -> "${items[i].hashCode()}_$i" },
                contentType = { items[it]::class.java },
                itemContent = {
                    Item(items[it])
                }
            )
        }

        // Extra content after grid
        postitem?.let {
            // The postitem uses the default span of one cell.
            gridScope.item { postitem() }
        }
    }
}
