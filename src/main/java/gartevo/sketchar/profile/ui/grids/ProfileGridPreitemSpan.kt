/*
 * Span provider for the grid preitem: it ignores the span scope and returns a span of
 * spanForPreitem cells, fixed when the object is built.
 */
package gartevo.sketchar.profile.ui.grids

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

class ProfileGridPreitemSpan(private val spanForPreitem: Int) :  (LazyGridItemSpanScope) -> GridItemSpan{
    override operator fun invoke(lazyGridItemSpanScope : LazyGridItemSpanScope) = run {
        val spanForPreitem = spanForPreitem
        GridItemSpan(spanForPreitem)
    }
}
