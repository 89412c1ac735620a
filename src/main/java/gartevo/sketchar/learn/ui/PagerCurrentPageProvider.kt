/*
 * Exposes the pager's current page as a function that reads it on each call.
 */
package gartevo.sketchar.learn.ui

import androidx.compose.foundation.pager.PagerState

class PagerCurrentPageProvider(private val scrollState: PagerState) : () -> Int {
    override fun invoke(): Int {
        return scrollState.currentPage
    }
}
