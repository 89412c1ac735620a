/*
 * Reads the current page and the page count together as one pair for snapshot tracking.
 */
package gartevo.sketchar.contestentry.swipe

import androidx.compose.foundation.pager.PagerState

internal class VisiblePageRangeLambda(private val pagerState: PagerState) : () -> Pair<Int, Int> {
    override fun invoke() = pagerState.currentPage to pagerState.pageCount
}
