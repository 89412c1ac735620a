package gartevo.sketchar.contestlist

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState

// True when the last visible item is the final item of the grid.
class IsLastItemVisible(private val scrollState: LazyStaggeredGridState) : Function0<Boolean> {
    /**
     * No visible items gives false, so an empty grid never counts as scrolled to the end. With 20
     * items, a last visible index of 19 gives true.
     */
    override fun invoke(): Boolean =
        scrollState.layoutInfo.visibleItemsInfo.lastOrNull()?.let {
            it.index == scrollState.layoutInfo.totalItemsCount - 1
        } ?: false
}
