/*
 * Suspends while animating the pager to the page after currentPage.
 */
package gartevo.sketchar.zendraws.ui

import androidx.compose.foundation.pager.PagerState

internal suspend fun NextPageScroll(pagerState: PagerState) =
    pagerState.animateScrollToPage(pagerState.currentPage + 1)
