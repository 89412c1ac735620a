/*
 * Wraps an empty-state composable as grid content, emitting it as one item with the default
 * single-lane span rather than the full row.
 */
package gartevo.sketchar.contestlist

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridScope
import androidx.compose.runtime.Composable

class EmptyItemGridContent(
    private val emptyItem: @Composable LazyStaggeredGridItemScope.() -> Unit
) : Function1<LazyStaggeredGridScope, Unit> {
    override fun invoke(scope: LazyStaggeredGridScope) {
        scope.item {
            emptyItem()
        }
    }
}
