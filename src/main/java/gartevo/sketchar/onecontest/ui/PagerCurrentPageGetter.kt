/*
 * Reads the current page through the State, so snapshotFlow re-emits whenever the page changes.
 */
package gartevo.sketchar.onecontest.ui

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.State

internal class PagerCurrentPageGetter(private val pagerState: State<PagerState>) : () -> Int {

	override fun invoke() =
		pagerState.value.currentPage

}
