/*
 * Moves the pager back one page unless it is on page 0, so PreviousPageScroll never targets index
 * -1. The scroll is launched in scope, and onPreviousClicked fires at once without waiting.
 */
package gartevo.sketchar.zendraws.ui

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import gartevo.sketchar.zendraws.ZenDrawCallbacks

internal class OnPreviousAction(
    private val pagerState: PagerState,
    private val scope: CoroutineScope,
    private val listener: ZenDrawCallbacks?
) : () -> Unit {
    override fun invoke() {
        if (pagerState.currentPage > 0) {
            scope.launch {
                PreviousPageScroll(pagerState)
            }
            listener?.onPreviousClicked()
        }
    }
}
