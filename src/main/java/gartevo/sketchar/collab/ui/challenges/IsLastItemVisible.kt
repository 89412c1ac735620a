/*
 * Builds a check that reads the grid layout on each call and reports whether the last item is
 * visible.
 */
package gartevo.sketchar.collab.ui.challenges

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState

inline fun IsLastItemVisible(gridState: LazyStaggeredGridState): () -> Boolean {
    return {
        // On an empty grid this compares null with -1, so it returns false.
        gridState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ==
                gridState.layoutInfo.totalItemsCount - 1
    }
}
