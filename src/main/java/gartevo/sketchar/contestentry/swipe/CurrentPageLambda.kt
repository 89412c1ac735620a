package gartevo.sketchar.contestentry.swipe

import androidx.compose.foundation.pager.PagerState

private class CurrentPageLambda(private val pagerState: PagerState) : () -> Int {
    /**
     * Reads only currentPage, so a snapshot reader depends on that value alone.
     */
    override fun invoke() = pagerState.currentPage
}
