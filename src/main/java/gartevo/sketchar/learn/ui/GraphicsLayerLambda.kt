/*
 * A graphics-layer block for one grid item. It shifts the item by firstItemTranslationY and sets
 * transparentTopCorner based on where the item sits relative to the first visible index. On phones
 * only the first visible item moves. On tablets the first two items move when the first visible
 * item has span 1, and only the first moves when it spans 2.
 */
package gartevo.sketchar.learn.ui

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope

class GraphicsLayerLambda(
    private val lazyListState: LazyGridState,
    private val index: Int,
    private val isTablet: Boolean,
    private val transparentTopCorner: MutableState<Boolean>,
    private val stickyIndex: Int,
    private val firstItemTranslationY: State<Float>
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        // This is the span of the first visible item, not of this item. It is null when that item
        // has no layout info, and null fails both span tests.
        val span =
            lazyListState.layoutInfo.visibleItemsInfo.firstOrNull { it.index == lazyListState.firstVisibleItemIndex }?.span
        with(graphicsLayer) {
            //show top small transparent corner for some items
            if ((index == lazyListState.firstVisibleItemIndex && !isTablet) ||
                (index <= lazyListState.firstVisibleItemIndex + 1 &&
                        lazyListState.firstVisibleItemIndex <= index) &&
                isTablet && span == 1 ||
                index == lazyListState.firstVisibleItemIndex && isTablet && span == 2
            ) {
                // Because && binds tighter than ||, the test above has three alternatives.
                // Example: on a tablet with first visible index 4 and span 1, items 4 and 5 move.
                if (!isTablet) {
                    translationY = firstItemTranslationY.value * 1f
                    transparentTopCorner.value = true
                } else if ((index == lazyListState.firstVisibleItemIndex)
                    ||
                    (index <= lazyListState.firstVisibleItemIndex + 1 &&
                            lazyListState.firstVisibleItemIndex <= index) &&
                    isTablet && span == 1
                ) {
                    if (index <= lazyListState.firstVisibleItemIndex + 1 && isTablet && span == 1
                    ) translationY = firstItemTranslationY.value * 1f
                    else if (index == lazyListState.firstVisibleItemIndex && isTablet && span == 2) translationY =
                        firstItemTranslationY.value * 1f
                    transparentTopCorner.value = true
                }
            } else if (index >= lazyListState.firstVisibleItemIndex) {
                // Items at or after the first visible index show the corner only while stickyIndex
                // is first visible. Items already scrolled past always show it.
                transparentTopCorner.value = stickyIndex == lazyListState.firstVisibleItemIndex
            }
            else if (index < lazyListState.firstVisibleItemIndex) {
                transparentTopCorner.value = true
            }
        }
    }
}
