package gartevo.sketchar.collab.ui.rooms

import androidx.compose.foundation.pager.PagerState

/**
 * Predicate reporting whether the pager is showing the tab at [index].
 *
 * @param pagerState pager tracking the selected tab.
 * @param index tab index being evaluated.
 */
private class PagerPageSelectedPredicate(
    private val pagerState: PagerState,
    private val index: Int,
) : () -> Boolean {
    /**
     * This is true only when pagerState.currentPage equals this tab's index.
     */
    override fun invoke(): Boolean = pagerState.currentPage == index
}
