/*
 * Returns whether the list's last item is visible, paired with the total item count, both read
 * from the current layout info.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.foundation.lazy.LazyListState

private class LastItemVisibleState(private val listState: LazyListState) : () -> Pair<Boolean, Int> {
    override fun invoke(): Pair<Boolean, Int> {
        val layoutInfo = listState.layoutInfo
        val lastVisibleItem = layoutInfo.visibleItemsInfo.lastOrNull()
        val lastVisibleIndex = lastVisibleItem?.index ?: -1
        // An empty list gives index -1, and the second check keeps atBottom false.
        val atBottom = lastVisibleIndex >= layoutInfo.totalItemsCount - 1 && lastVisibleIndex >= 0
        return Pair(atBottom, layoutInfo.totalItemsCount)
    }
}
