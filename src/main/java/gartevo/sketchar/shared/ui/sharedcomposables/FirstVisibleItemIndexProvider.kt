/*
 * Exposes a LazyListState's first visible item index as a function that is read fresh on every
 * call.
 */
package gartevo.sketchar.shared.ui.sharedcomposables

import androidx.compose.foundation.lazy.LazyListState

internal class FirstVisibleItemIndexProvider(
    private val listState: LazyListState
) : () -> Int {
    override fun invoke(): Int {
        return listState.firstVisibleItemIndex
    }
}
