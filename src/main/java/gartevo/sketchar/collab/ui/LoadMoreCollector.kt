/*
 * Calls onLoadMore for each emitted true value, but only if hasMore was true when the collector
 * was built.
 */
package gartevo.sketchar.collab.ui

import kotlinx.coroutines.flow.FlowCollector

class LoadMoreCollector<T>(
    val hasMore: Boolean,
    val onLoadMore: () -> Unit
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if ((value as Boolean) && hasMore) {
            onLoadMore()
        }
    }
}
