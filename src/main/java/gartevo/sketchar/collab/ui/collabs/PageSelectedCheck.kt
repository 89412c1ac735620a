/*
 * Each call reports whether the pager's current page equals the stored index.
 */
package gartevo.sketchar.collab.ui.collabs

import androidx.compose.foundation.pager.PagerState

private class PageSelectedCheck(private val pagerState: PagerState, private val index: Int) : Function0<Boolean> {
    override fun invoke(): Boolean = pagerState.currentPage == index
}
