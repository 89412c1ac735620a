/*
 * Each call returns the held LazyListState's current first visible item index, read fresh.
 */
package gartevo.sketchar.shared.ui.sharedcomposables

import androidx.compose.foundation.lazy.LazyListState

internal class ListIndexLambda(private val listState: LazyListState) : () -> Int {
    override fun invoke(): Int {
        return listState.firstVisibleItemIndex
    }
}
