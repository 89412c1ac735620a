package gartevo.sketchar.learn.ui

import androidx.compose.foundation.lazy.grid.LazyGridState

/**
 * Computes a composite first-visible-position value for School grid.
 *
 * inputs:
 * - `lazyListState`: grid state
 *
 * Adds the low 32 bits of the first visible item's packed a() value to the grid's h() value.
 */
private fun firstVisiblePosition(lazyListState: LazyGridState): Float =
    when {
        lazyListState.layoutInfo.visibleItemsInfo.isNotEmpty() -> {
            val f = lazyListState.h() * 1.0f
            // Only the low 32 bits survive, e.g. a() = 0x0000000500000003 gives 3.
            val i = lazyListState.layoutInfo.visibleItemsInfo[0].a().and(0xFFFFFFFFL).toInt()
            // The sum is a Float, e.g. i = 3 and f = 120f give 123f.
            i + f
        }

        else -> 0f
    }
