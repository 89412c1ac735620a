/*
 * Adapts a per-item composable into the index-based content function a lazy grid expects, using
 * the index to look up each item in a fixed list.
 */
package gartevo.sketchar.profile.ui.grids

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import gartevo.sketchar.base.FeedItem

class ItemContentLambda(
    private val items: List<FeedItem>,
    private val Item: @Composable LazyGridItemScope.(FeedItem) -> Unit
) : @Composable (LazyGridItemScope, Int) -> Unit {

    /**
     * The index must lie within items, or the list lookup throws.
     */
    @Composable
    override fun invoke(scope: LazyGridItemScope, index: Int) =
        Item(scope, items[index])

}
