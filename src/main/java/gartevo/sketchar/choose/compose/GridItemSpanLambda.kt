/*
 * Gives each grid item it is applied to a span of maxLineSpan, so the item fills a whole grid
 * line.
 */
package gartevo.sketchar.choose.compose

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

private object GridItemSpanLambda : Function1<LazyGridItemSpanScope, GridItemSpan> {
    override fun invoke(scope: LazyGridItemSpanScope): GridItemSpan = GridItemSpan(scope.maxLineSpan)
}
