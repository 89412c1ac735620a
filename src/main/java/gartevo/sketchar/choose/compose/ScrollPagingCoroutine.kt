/*
 * Turns grid scrolling into paging. A snapshot flow yields the first visible item index, and each
 * value is compared with the loaded entry count. When no load is running, the last page has not
 * been reached, and the index is near the end, NextPageLoadCoroutine is launched in the given
 * scope.
 */
package gartevo.sketchar.choose.compose

import android.content.Context
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Observes grid scrolling and requests more entries near the end of the list.
 */
private suspend fun ScrollPagingCoroutine(
    scrollState: LazyGridState,
    loading: MutableState<Boolean>,
    lastPage: MutableState<Boolean>,
    entries: SnapshotStateList<PortfolioEntry>,
    scope: CoroutineScope,
    page: MutableState<Int>,
    context: Context,
    userId: Long,
    allowedTypes: String,
    toCollection: Boolean
) {
    // snapshotFlow re-reads layoutInfo after snapshot changes and emits only when the index
    // differs from the previous one; collect keeps suspending for as long as the calling coroutine
    // lives.
    snapshotFlow { scrollState.layoutInfo.visibleItemsInfo.firstOrNull()?.index ?: 0 }
        .collect {
            // The threshold is entries.size - 4, so with 12 entries any index of 8 or more
            // qualifies, and an empty list qualifies at index 0.
            if (!loading.value && !lastPage.value && it >= entries.size - 4) {
                // Launching instead of calling directly lets collection go on while the page
                // loads.
                scope.launch {
                    NextPageLoadCoroutine(
                        page,
                        loading,
                        context,
                        userId,
                        allowedTypes,
                        toCollection,
                        lastPage,
                        entries
                    )
                }
            }
        }
}
