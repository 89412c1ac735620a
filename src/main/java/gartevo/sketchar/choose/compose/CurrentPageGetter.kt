/*
 * Reads the pager's current page; inside snapshotFlow, each change of page triggers an emission.
 */
package gartevo.sketchar.choose.compose

import androidx.compose.foundation.pager.PagerState

internal class CurrentPageGetter(
    private val state: PagerState
) : (() -> Int) {
    override fun invoke(): Int = state.currentPage
}
