package gartevo.sketchar.hub.ui

import androidx.compose.foundation.lazy.LazyListState

internal class ScrollToFirstItem(private val state: LazyListState) : () -> Unit {
    /**
     * Takes effect at the next remeasure and cancels any scroll in progress.
     */
    override fun invoke() {
        // Pins the list to the start of its current first visible item.
        state.requestScrollToItem(state.firstVisibleItemIndex, 0)
    }
}
