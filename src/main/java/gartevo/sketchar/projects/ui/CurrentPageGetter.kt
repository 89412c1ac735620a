/*
 * Supplies the current page index to snapshotFlow, which then tracks both the State's PagerState
 * and its page.
 */
package gartevo.sketchar.projects.ui

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.State

class CurrentPageGetter(
    private val pagerState: State<PagerState>
) : () -> Int {
    override fun invoke(): Int {
        return pagerState.value.currentPage
    }
}
