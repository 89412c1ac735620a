package gartevo.sketchar.learn.ui

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.ui.util.fastMap
import gartevo.sketchar.base.TimberLogger

/**
 * Logs the visible items' span data and returns the first visible item's d() value,
 * or 0f when nothing is visible.
 *
 * inputs:
 * - `lazyListState`: grid state
 */
private fun spanPosition(lazyListState: LazyGridState): Any {
    if (lazyListState.layoutInfo.visibleItemsInfo.isNotEmpty()) {
        // Each visible item becomes ",(d,index)", joined without a separator, e.g. ",(a,3),(b,4)".
        val str = lazyListState.layoutInfo.visibleItemsInfo.fastMap {
            it.d() to it.index
        }.fastMap {
            ",(${it.first},${it.second})"
        }.joinToString("")
        TimberLogger.logDebug("firstVisibleItemIndex", "update span! $str")

        // The emptiness check guards get(0); the Any return mixes d()'s type here with Float 0f
        // below.
        return lazyListState.layoutInfo.visibleItemsInfo.get(0)
            .d()
    } else {
        return 0f
    }
}
