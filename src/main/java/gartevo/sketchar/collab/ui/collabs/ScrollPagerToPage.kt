package gartevo.sketchar.collab.ui.collabs

import androidx.compose.foundation.pager.PagerState

/**
 * Suspends for as long as pagerState.animateScrollToPage does; index is passed on without any range check.
 */
internal suspend fun ScrollPagerToPage(pagerState: PagerState, index: Int) =
    pagerState.animateScrollToPage(index)
