/*
 * Span rule that ignores its scope and gives an item two columns on a tablet, one otherwise; it is
 * the same rule as GridColumnsLambda.
 */
package gartevo.sketchar.learn.ui

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

internal class TabletGridColumnsLambda(
    private val isTablet: Boolean,
) : (LazyGridItemSpanScope) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope): GridItemSpan = GridItemSpan(if (isTablet) 2 else 1)
}
