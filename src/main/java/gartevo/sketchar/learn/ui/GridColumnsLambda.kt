/*
 * Span rule for grid items that ignores its scope: two columns on a tablet, one otherwise.
 */
package gartevo.sketchar.learn.ui

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

internal class GridColumnsLambda(
    private val isTablet: Boolean,
) : (LazyGridItemSpanScope) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope): GridItemSpan = GridItemSpan(if (isTablet) 2 else 1)
}
