/*
 * Gives a check that is true when the current pager page's grid cannot scroll back; states needs
 * one entry per page index.
 */
package gartevo.sketchar.profile.ui.scroll_animation

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.pager.PagerState

private fun IsAtTopOfFirstPage(
    states: ArrayList<LazyGridState>,
    pagerState: PagerState
): () -> Boolean = { !states[pagerState.currentPage].canScrollBackward }
