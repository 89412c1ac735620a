package gartevo.sketchar.learn.ui

import androidx.compose.foundation.pager.PagerState

/**
 * Scrolls the pager to page i.
 */
suspend fun PagerScrollToIndexJob(scrollState: PagerState, i: Int) {
    // The same immediate, non-animated jump as PagerScrollToPageJob.
    scrollState.scrollToPage(i)
}
