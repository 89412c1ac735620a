package gartevo.sketchar.collab.ui.collabs

import androidx.compose.foundation.pager.V

/**
 * Suspends for as long as pagerState.g does; index is passed on without any range check.
 */
private suspend fun ScrollPagerToPage(pagerState: V, index: Int) =
    pagerState.g(index)
