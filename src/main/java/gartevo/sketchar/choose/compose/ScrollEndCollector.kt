/*
 * Receives first-visible-index values and starts loading the next page when the index comes near
 * the end of the loaded entries. The load runs in a coroutine launched in the given scope, so emit
 * returns without waiting for it.
 */
package gartevo.sketchar.choose.compose

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

private class ScrollEndCollector(
    private val loading: MutableState<Boolean>,
    private val lastPage: MutableState<Boolean>,
    private val entries: SnapshotStateList<PortfolioEntry>,
    private val scope: CoroutineScope,
    private val page: MutableState<Int>,
    private val context: Context,
    private val userId: Long,
    private val allowedTypes: String,
    private val toCollection: Boolean
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // Nothing happens while a load runs or after the last page; with 20 entries, an index of
        // 16 or more triggers a load, and with an empty list any index does.
        if (!loading.value && !lastPage.value && value >= entries.size - 4) {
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
