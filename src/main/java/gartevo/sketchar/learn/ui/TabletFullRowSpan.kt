/*
 * Grid span callback whose width is fixed at construction; it never reads its scope argument, so
 * every item it is applied to gets the same span.
 */
package gartevo.sketchar.learn.ui

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

/**
 * Span of two columns on tablets, one otherwise.
 */
class TabletFullRowSpan(private val isTablet: Boolean) : (LazyGridItemSpanScope) -> GridItemSpan {
    override fun invoke(columnHeaderSpan: LazyGridItemSpanScope): GridItemSpan {
        return GridItemSpan(if (isTablet) 2 else 1)
    }
}
