/*
 * Reports the start click with a one-based page number, so currentPage 0 is sent to the listener
 * as 1.
 */
package gartevo.sketchar.zendraws.ui

import androidx.compose.foundation.pager.PagerState
import gartevo.sketchar.zendraws.ZenDrawCallbacks

internal class OnStartAction(
    private val listener: ZenDrawCallbacks?,
    private val pagerState: PagerState
) : () -> Unit {
    override fun invoke() {
        listener?.onStartClicked(pagerState.currentPage + 1)
    }
}
