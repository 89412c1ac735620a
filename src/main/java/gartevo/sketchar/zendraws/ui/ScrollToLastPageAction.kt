/*
 * Wraps a pager scroll as a no-argument click action that starts the scroll animation in the given
 * coroutine scope.
 */
package gartevo.sketchar.zendraws.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalFoundationApi::class)
internal class ScrollToLastPageAction(
    private val coroutineScope: CoroutineScope,
    private val pagerState: PagerState
) : () -> Unit {
    override fun invoke() {
        // launch returns at once, so the click does not block. The animation runs in the given
        // scope and stops if that scope is cancelled.
        coroutineScope.launch {
            ScrollToLastPageCoroutine(
                pagerState = pagerState
            )
        }
    }
}
