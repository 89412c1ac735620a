/*
 * Turns grid layout changes into load-more requests once scrolling reaches the end.
 */
package gartevo.sketchar.profile.ui.grids

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.distinctUntilChanged

private suspend fun ScrollLoadMoreCoroutine(
    scrollState: LazyGridState,
    onLoadMore: () -> Unit,
) {
    // Emits a (last visible index, total) pair, so with 20 items, index 19 fires once and fires
    // again only after the total grows; an empty grid gives (-1, 0), which the total check skips.
    snapshotFlow {
        scrollState.layoutInfo.let { info ->
            (info.visibleItemsInfo.lastOrNull()?.index ?: -1) to info.totalItemsCount
        }
    }
        .distinctUntilChanged()
        .collect { (lastVisibleItem, totalItemsCount) ->
            // Request more once the last item becomes visible
            if (totalItemsCount > 0 && lastVisibleItem >= totalItemsCount - 1) {
                onLoadMore()
            }
        }
}
