/*
 * Reports the pager's initial page and each later change, suspending until its coroutine is
 * cancelled.
 */
package gartevo.sketchar.choose.compose

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.snapshotFlow

internal suspend fun pageChangeEffect(
    state: PagerState,
    onPageChanged: (Int) -> Unit
) {
    snapshotFlow(CurrentPageGetter(state)).collect(PageChangeCollector(onPageChanged))
}
