/*
 * Returns the pager's current page on each call, reading pagerState.value again every time so that
 * a replaced PagerState is picked up.
 */
package gartevo.sketchar.collab.main.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.State

@OptIn(ExperimentalFoundationApi::class)
private class PagerPageSupplier(private val pagerState: State<PagerState>) : () -> Int {
    override fun invoke() = pagerState.value.currentPage
}
