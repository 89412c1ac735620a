/*
 * Each call with a tab index launches a coroutine in scope that animates the pager to that page.
 * The call itself returns immediately.
 */
package gartevo.sketchar.collab.ui.collabs

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class ScrollToTabOnClick(private val scope: CoroutineScope, private val pagerState: PagerState) : Function1<Int, Unit> {
    override fun invoke(index: Int) {
        scope.launch {
            ScrollPagerToPage(pagerState, index)
        }
    }
}
