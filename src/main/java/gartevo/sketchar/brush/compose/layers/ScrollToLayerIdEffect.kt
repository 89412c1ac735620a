/*
 * Scrolls the reversed layer list to the layer with the requested id whenever that id changes.
 */
package gartevo.sketchar.brush.compose.layers

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import gartevo.sketchar.base.LayerState

@Composable
internal fun ScrollToLayerIdEffect(
    scrollToLayerId: Int?,
    layers: List<LayerState>,
    showAddButton: Boolean,
    columnState: LazyListState,
) {
    LaunchedEffect(scrollToLayerId) {
        // A null id or an id absent from layers leaves the scroll position alone.
        val targetId = scrollToLayerId ?: return@LaunchedEffect
        val targetIndex = layers.indexOfFirst { it.id == targetId }
        if (targetIndex < 0) return@LaunchedEffect

        val offset = if (showAddButton) 1 else 0
        // For example, with 5 layers, target index 1 and the button shown, the item is 5 - 1 - 1 +
        // 1 = 4.
        columnState.scrollToItem(layers.size - 1 - targetIndex + offset)
    }
}
