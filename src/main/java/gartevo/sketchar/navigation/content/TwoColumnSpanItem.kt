/*
 * Span callback for a lazy grid that gives every item a span of two columns, whatever its scope
 * holds.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

object TwoColumnSpanItem : (LazyGridItemSpanScope) -> GridItemSpan {
    override fun invoke(item: LazyGridItemSpanScope): GridItemSpan {
        return GridItemSpan(2)
    }
}
