/*
 * Grid span callback fixed at construction; it never reads its scope argument, so each item it
 * governs gets the same width.
 */
package gartevo.sketchar.learn.ui

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

/**
 * Span of two columns on tablets, one otherwise.
 */
class WideSpanItemSpec(private val isTablet: Boolean) : (LazyGridItemSpanScope) -> GridItemSpan {
    override fun invoke(item: LazyGridItemSpanScope): GridItemSpan {
        return GridItemSpan(if (isTablet) 2 else 1)
    }
}
