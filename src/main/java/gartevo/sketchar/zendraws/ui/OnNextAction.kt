/*
 * Moves the pager forward one page unless it is already last, e.g. with pageCount 4 pages 0 to 2
 * advance and page 3 does nothing. The scroll is launched, so onNextClicked fires before the
 * animation ends.
 */
package gartevo.sketchar.zendraws.ui

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import gartevo.sketchar.zendraws.ZenDrawCallbacks

internal class OnNextAction(
    private val pagerState: PagerState,
    private val pageCount: Int,
    private val scope: CoroutineScope,
    private val listener: ZenDrawCallbacks?
) : () -> Unit {

    override fun invoke() {
        if (pagerState.currentPage < pageCount - 1) {
            scope.launch {
                NextPageScroll(pagerState)
            }
            listener?.onNextClicked()
        }
    }
}
