package gartevo.sketchar.learn.ui

import androidx.compose.foundation.lazy.grid.LazyGridState

/**
 * Returns the grid state's scroll value as a float, or 0f when nothing is visible.
 *
 * inputs:
 * - `lazyListState`: grid state
 */
private fun verticalScrollOffset(lazyListState: LazyGridState): Float =
    when {
        // Multiplying by 1.0f converts h() to Float; an empty layout returns 0f regardless.
        lazyListState.layoutInfo.visibleItemsInfo.isNotEmpty() -> lazyListState.h() * 1.0f
        else -> 0f
    }
