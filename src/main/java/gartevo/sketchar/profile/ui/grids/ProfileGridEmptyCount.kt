/*
 * Span provider for the empty-state item: it ignores the span scope and always returns a span of
 * the count fixed at construction.
 */
package gartevo.sketchar.profile.ui.grids

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

class ProfileGridEmptyCount(private val count: Int) : (LazyGridItemSpanScope) -> GridItemSpan {
    override operator fun invoke(lazyGridItemSpanScope : LazyGridItemSpanScope) = run {
        GridItemSpan(count)
    }
}
