/*
 * Exposes the pager's current page as a function whose reads snapshotFlow can observe.
 */
package gartevo.sketchar.profile.ui

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.State

internal class CurrentPageReader(
    private val state: State<PagerState>
) : () -> Int {
    override fun invoke(): Int = state.pagerStateOf().currentPage
}
