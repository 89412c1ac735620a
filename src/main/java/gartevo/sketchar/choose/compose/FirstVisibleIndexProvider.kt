/*
 * Reports the index of the first visible grid item, or 0 when no item is laid out.
 */
package gartevo.sketchar.choose.compose

import androidx.compose.foundation.lazy.grid.LazyGridState

private class FirstVisibleIndexProvider(
    private val scrollState: LazyGridState
) : Function0<Int> {
    override fun invoke(): Int = scrollState.layoutInfo.visibleItemsInfo.firstOrNull()?.index ?: 0
}
