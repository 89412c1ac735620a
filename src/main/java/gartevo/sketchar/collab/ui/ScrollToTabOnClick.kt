/*
 * Click handler that launches a new coroutine in the given scope on every tap to animate the pager
 * to page i. It returns at once without waiting for the scroll.
 */
package gartevo.sketchar.collab.ui

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ScrollToTabOnClick(
    private val coroutineScope: CoroutineScope,
    private val scrollState: PagerState,
    private val i: Int,
) : () -> Unit {
    override fun invoke() {
        coroutineScope.launch {
            ScrollToPageCoroutine(scrollState, i)
        }
    }
}
