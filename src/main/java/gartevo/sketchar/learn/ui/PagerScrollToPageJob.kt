package gartevo.sketchar.learn.ui

import androidx.compose.foundation.pager.PagerState

/**
 * Scrolls the pager to page i.
 */
suspend fun PagerScrollToPageJob(scrollState: PagerState, i: Int) {
    // Jumps without animation; suspends until the pager is on page i.
    scrollState.scrollToPage(i)
}
