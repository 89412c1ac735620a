/*
 * Reads the pager's current page on each call, so a snapshotFlow built on it re-runs whenever that
 * page changes.
 */
package gartevo.sketchar.purchase.ui.longpaywall

internal class CurrentPageGetter(
    private val pagerState: androidx.compose.foundation.pager.PagerState,
) : Function0<Int> {

    override fun invoke(): Int {
        return pagerState.currentPage
    }
}
