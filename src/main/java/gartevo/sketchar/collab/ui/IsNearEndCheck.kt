/*
 * Reports whether the grid has scrolled near its end.
 */
package gartevo.sketchar.collab.ui

import androidx.compose.foundation.lazy.grid.LazyGridState

class IsNearEndCheck(private val gridState: LazyGridState) : () -> Boolean {

    override operator fun invoke(): Boolean {
        val lastVisible = gridState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
        // For example, with 20 items and last visible index 16, 16 >= 16 gives true.
        return lastVisible >= (gridState.layoutInfo.totalItemsCount - 4)
    }
}
