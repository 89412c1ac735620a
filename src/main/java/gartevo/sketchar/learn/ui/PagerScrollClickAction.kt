/*
 * Click callback that starts a coroutine in the supplied scope to move the pager to a fixed page.
 */
package gartevo.sketchar.learn.ui

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Scrolls the pager to page i on click.
 */
class PagerScrollClickAction(
    private val coroutineScope: CoroutineScope,
    private val scrollState: PagerState,
    private val i: Int
) : () -> Unit {
    override fun invoke() {
        // Launching keeps the click handler itself non-suspending; scrollToPage jumps to the page
        // without animating.
        coroutineScope.launch {
            PagerScrollToIndexJob(scrollState, i)
        }
    }
}
