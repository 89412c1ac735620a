/*
 * Fills a lazy grid for the empty state: an optional preitem, then one empty-state item spanning
 * count cells.
 */
package gartevo.sketchar.profile.ui.grids

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.grid.LazyGridItemScope

class ProfileGridBuilder(
    private val preitem: (@Composable LazyGridItemScope.() -> Unit)?,
    private val preitemWithEmptyItem: Boolean,
    private val spanForPreitem: Int,
    private val count: Int,
    private val emptyItem: @Composable (LazyGridItemScope.() -> Unit)
) :  (LazyGridScope) -> Unit{
    override operator fun invoke(gridScope : LazyGridScope) {
        // The preitem is emitted only when it is non-null and preitemWithEmptyItem is true. It
        // spans spanForPreitem cells via ProfileGridPreitemSpan, and the empty item always follows
        // it.
        preitem?.let {
            if (preitemWithEmptyItem)

                gridScope.item(
                    span =ProfileGridPreitemSpan(spanForPreitem),
                    content = ProfileGridPreitemItem(preitem)
                )
        }

        // Empty state item


        gridScope.item(
            span =ProfileGridEmptyCount(count),
            content = ProfileGridEmptyItem(emptyItem)
        )
    }
}
