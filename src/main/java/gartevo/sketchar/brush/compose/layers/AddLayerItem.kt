package gartevo.sketchar.brush.compose.layers

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.remember

/**
 * Adds the "add layer" row to the layer list.
 */
fun LazyListScope.AddLayerItem(rowWidth: Int, addLayer: () -> Unit) {
    // A new addLayer callback creates a new AddLayerAction. The same callback reuses the
    // remembered one.
    item { AddLayerButton(rowWidth, onPlusLayerClick = remember(addLayer) { AddLayerAction(addLayer) }) }
}
