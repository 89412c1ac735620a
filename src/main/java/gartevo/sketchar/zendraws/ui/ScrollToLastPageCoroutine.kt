/*
 * Animates the pager to the page before its current one, suspending until the animation ends or is
 * cancelled.
 */
package gartevo.sketchar.zendraws.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState

@OptIn(ExperimentalFoundationApi::class)
suspend fun ScrollToLastPageCoroutine(pagerState: PagerState) {
    pagerState.animateScrollToPage(pagerState.currentPage - 1)
}
