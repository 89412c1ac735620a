/*
 * Suspends while animating the pager to the page before currentPage.
 */
package gartevo.sketchar.zendraws.ui

import androidx.compose.foundation.pager.PagerState

internal suspend fun PreviousPageScroll(pagerState: PagerState) =
    pagerState.animateScrollToPage(pagerState.currentPage - 1)
