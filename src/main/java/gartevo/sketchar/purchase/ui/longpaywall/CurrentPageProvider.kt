/*
 * Returns the PagerState's current page, read anew on each invoke.
 */
package gartevo.sketchar.purchase.ui.longpaywall

import androidx.compose.foundation.pager.PagerState

class CurrentPageProvider(
    private val pagerState: PagerState,
) : () -> Int {
    override fun invoke(): Int = pagerState.currentPage
}
