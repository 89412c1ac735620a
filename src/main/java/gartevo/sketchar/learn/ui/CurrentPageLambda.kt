/*
 * Exposes a pager's current page as a zero-argument function.
 */
package gartevo.sketchar.learn.ui

import androidx.compose.foundation.pager.PagerState

/**
 * Reads the pager's current page.
 */
private class CurrentPageLambda internal constructor(
    private val state: PagerState,
) : () -> Int {
    override operator fun invoke(): Int {
        // Read on each call, not captured once.
        return this.state.currentPage
    }
}
