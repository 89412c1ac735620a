/*
 * Reads the pager's current page as a lambda that snapshotFlow can observe.
 */
package gartevo.sketchar.collab.ui

import androidx.compose.foundation.pager.PagerState

class CurrentPageIndex(
    private val scrollState: PagerState,
) : () -> Int {
    override fun invoke(): Int = scrollState.currentPage
}
