/*
 * Returns a lambda listing the indices of the grid items that are currently visible.
 */
package gartevo.sketchar.onecontest.ui

import androidx.compose.foundation.lazy.grid.LazyGridState

fun VisibleItemIndicesGetter(
    scrollState: LazyGridState
): () -> List<Int> = {
    scrollState.layoutInfo.visibleItemsInfo.map { it.index }
}
