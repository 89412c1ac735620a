/*
 * Reports pager page changes as product selections: a snapshot flow of the current page passes
 * each new page to onProductSelected.
 */
package gartevo.sketchar.purchase.ui.longpaywall

import androidx.compose.runtime.snapshotFlow

internal class PagerPageCollectorCoroutine(
    private val pagerState: androidx.compose.foundation.pager.PagerState,
    private val onProductSelected: (Int) -> Unit,
) {

    /**
     * snapshotFlow only emits when the page differs from the last emitted one, and it never
     * completes, so this suspends until the calling coroutine is cancelled.
     */
    suspend fun collectCurrentPage() {
        snapshotFlow(CurrentPageGetter(pagerState))
            .collect(ProductSelectionCollector<Int>(onProductSelected))
    }
}
