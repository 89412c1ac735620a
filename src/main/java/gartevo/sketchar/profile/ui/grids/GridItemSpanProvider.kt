/*
 * Supplies a lazy grid span function that gives the same fixed span on every call.
 */
package gartevo.sketchar.profile.ui.grids

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

private class GridItemSpanProvider(
    private val spanForPreitem: Int
) : (LazyGridItemSpanScope) -> GridItemSpan {

    /**
     * The span is set once at construction, and the grid scope passed in is never read.
     */
    override fun invoke(scope: LazyGridItemSpanScope) =
        GridItemSpan(spanForPreitem)

}
