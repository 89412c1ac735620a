/*
 * Whenever the panel becomes visible or the layer list changes, scrolls the reversed list to the
 * selected layer, if there is one.
 */
package gartevo.sketchar.brush.compose.layers

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import gartevo.sketchar.base.LayerState

@Composable
internal fun ScrollToSelectedLayerEffect(
    layersPanelVisibility: Boolean,
    layers: List<LayerState>,
    showAddButton: Boolean,
    columnState: LazyListState,
) {
    LaunchedEffect(layersPanelVisibility, layers) {
        if (!layersPanelVisibility) return@LaunchedEffect

        // If several layers are flagged as selected, the first one wins.
        val index = layers.indexOfFirst { it.isSelected }
        if (index < 0) return@LaunchedEffect

        val offset = if (showAddButton) 1 else 0
        // For example, with 3 layers, the selected layer at index 0 and no button, the target is 3
        // - 1 - 0 + 0 = 2, the last item.
        val target = layers.size - 1 - index + offset
        columnState.scrollToItem(if (target >= 0) target else 0)
    }
}
