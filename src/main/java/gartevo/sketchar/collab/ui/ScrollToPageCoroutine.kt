/*
 * Animates the pager to page i, suspending until the animation finishes or is cancelled.
 */
package gartevo.sketchar.collab.ui

import androidx.compose.foundation.pager.PagerState

suspend fun ScrollToPageCoroutine(
    scrollState: PagerState,
    i: Int,
) = scrollState.animateScrollToPage(page = i)
