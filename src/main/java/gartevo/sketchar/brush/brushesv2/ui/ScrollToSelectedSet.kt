/*
 * A suspend block that scrolls the sets list to the selected index only when that item is not
 * fully inside the viewport.
 */
package gartevo.sketchar.brush.brushesv2.ui

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope

internal class ScrollToSelectedSet(private val selectedSetIndex: Int, private val setsListState: LazyListState) :
  suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // A negative index returns at once without touching the list.
    if (selectedSetIndex < 0) return
    val layoutInfo = setsListState.layoutInfo
    val visible = layoutInfo.visibleItemsInfo.find { it.index == selectedSetIndex }
    // Items that are off screen are missing from visibleItemsInfo and always scroll. For example,
    // an item at offset 900 with size 200 ends at 1100, past a viewport end of 1000, so it scrolls
    // too.
    if (visible == null
      || visible.offset < layoutInfo.viewportStartOffset
      || visible.offset + visible.size > layoutInfo.viewportEndOffset
    ) {
      setsListState.scrollToItem(selectedSetIndex)
    }
  }
}
