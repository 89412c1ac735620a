/*
 * Exposes the pager's current page as a () -> Int, the block PagerTabSyncer observes through
 * snapshotFlow.
 */
package gartevo.sketchar.profile.ui

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.State

/**
 * Provides current page from pager state.
 */
internal class PagerPageGetter(
    private val pagerState: State<PagerState>,
) : () -> Int {
    override fun invoke(): Int = pagerState.value.currentPage
}
