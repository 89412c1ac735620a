/*
 * Watches a lazy list's layout and calls onLoadMore when the last item is visible. Because collect
 * never completes, this suspends until its coroutine is cancelled.
 */
package gartevo.sketchar.contestentry.compose

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.distinctUntilChanged

suspend fun LoadMoreCoroutine(
    listState: LazyListState,
    onLoadMore: () -> Unit
) = snapshotFlow {
    val layoutInfo = listState.layoutInfo
    val lastVisibleItemIndex =
        layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1
    Pair(lastVisibleItemIndex, layoutInfo.totalItemsCount)
}

    .distinctUntilChanged()
    .collect { (lastVisibleItem, totalItems) ->
        if (totalItems > 0 && lastVisibleItem >= totalItems - 1) {
            onLoadMore()
        }
    }
