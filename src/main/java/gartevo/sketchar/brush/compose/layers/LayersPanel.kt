/*
 * Draws an animated rounded panel that lists layers in reverse order of the `layers` list. An add
 * button sits above them while there are fewer than 9 layers, and a background-color button sits
 * below. Rows are reordered by long-press dragging. Four remembered values are shared by the
 * pointer handler and each row's graphicsLayer: the touched item snapshot, its current list index,
 * the finger distance, and a per-swap correction. A drag calls dragStart and vibrate, then
 * moveLayer on each swap, then dragEnd on end or cancel, and the drag state is reset after it.
 */
package gartevo.sketchar.brush.compose.layers

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.lifecycle.viewmodel.compose.viewModel
import gartevo.sketchar.R
import gartevo.sketchar.brush.state.LayerStateExt
import gartevo.sketchar.ui.grayNormal_60
import gartevo.sketchar.view.L

/**
 * moveLayer receives LazyColumn item indices, which include the add row when it is shown, not
 * indices into `layers`. selectLayer receives the layer id followed by the two values LayerElement
 * reports.
 */
@Composable
fun LayersPanel(
    visible: Boolean,
    layers: List<LayerStateExt>,
    backgroundColor: Color,
    moveLayer: (Int, Int) -> Unit,
    dragStart: () -> Unit,
    dragEnd: () -> Unit,
    vibrate: () -> Unit,
    addLayer: () -> Unit,
    selectLayer: (Int, Int, Int) -> Unit,
    openPalettePanel: (Int) -> Unit,
    modifier: Modifier = Modifier
) {
    L.d("dragtest", "layersPanel recompose $layers")

    // Read by both the gesture handler and the row graphicsLayers to find item positions in
    // viewport pixels.
    val lazyListState = rememberLazyListState()
    // Layout snapshot taken at drag start; its offset is never refreshed, so the swap test
    // measures finger travel from the original slot.
    val draggedItem =
        remember { mutableStateOf<LazyListItemInfo?>(null) }
    // Sum of ±(row height + gap) per swap, added to draggedDistance so the moved row stays under
    // the finger after its slot changes.
    val dragOffset =
        remember { mutableStateOf(0f) }
    // Current LazyColumn index of the dragged row, or null when nothing is dragged; updated after
    // every swap.
    val draggedIndex =
        remember { mutableStateOf<Int?>(null) }
    // Total vertical finger movement in pixels since the drag began; negative means up.
    val draggedDistance =
        remember { mutableStateOf(0f) }

    // Keys the pointerInput block; the shown code writes it only once, with the initial layer
    // count.
    val layersSize = remember {
        mutableStateOf(layers.size)
    }
    // Pixels per dp, so 3 * shiftOffset equals the 3.dp spacedBy gap in pixels.
    val shiftOffset = LocalDensity.current.density
    AnimatedVisibility(
        modifier = modifier,
        visible = visible,
    ) {
        Surface(
            shape = RoundedCornerShape(9.dp),
            color = grayNormal_60
        ) {
            LazyColumn(modifier = Modifier
                .padding(6.dp)
                .pointerInput(layersSize.value) {
                    // The long press is required before a drag starts, so a plain tap still
                    // reaches the row's own click handling.
                    detectDragGesturesAfterLongPress(
                        onDragStart = { offset ->
                            dragStart()
                            val touchedItem = lazyListState.layoutInfo.visibleItemsInfo.firstOrNull {
                                L.d(
                                    "dragtest",
                                    "index ${it.index} offset ${it.offset} size${it.size} key ${it.key}"
                                )
                                // Both bounds are inclusive. A touch in the gap between rows
                                // matches nothing, so no row is dragged, although vibrate still
                                // fires.
                                it.offset <= offset.y.toInt() && offset.y.toInt() <= it.offset + it.size
                            }
                            if (touchedItem != null) {
                                L.d("dragtest", "dragged item index ${touchedItem.index}")
                                draggedItem.value = touchedItem
                                draggedIndex.value = touchedItem.index
                                // Clears any correction left over from a previous drag.
                                dragOffset.value = 0f
                            }
                            vibrate()
                        },
                        onDrag = { change, dragDelta ->
                            change.consume()
                            draggedDistance.value += dragDelta.y
                            L.d("draggedDistance", draggedDistance.value.toString())
                            draggedItem.value?.let { item ->
                                val startOffset = item.offset + draggedDistance.value
                                // The `&&` operators bind tighter than `||`, giving two cases.
                                // Moving up, a lower-index row swaps once its top lies strictly
                                // inside the dragged span. Moving down, a higher-index row swaps
                                // once its bottom does. Example: 60px rows at density 1, dragged
                                // row index 1 at offset 63. Dragging up 70 gives a span from -7 to
                                // 53, which contains row 0's top at 0, so they swap.
                                val endOffset = item.offset + item.size + draggedDistance.value
                                val swapItem = lazyListState.layoutInfo.visibleItemsInfo.firstOrNull {
                                    endOffset > it.offset && it.offset > startOffset && (draggedIndex.value!! > it.index) ||
                                            (endOffset > (it.offset + it.size) && (it.offset + it.size) > startOffset && (draggedIndex.value!! < it.index))
                                }

                                if (swapItem != null) {
                                    draggedIndex.value?.let {
                                        L.d("dragtest", "before move: dragged $it  to index ${swapItem.index}  size ${layers.size} ${draggedDistance.value}")
                                        // Converts list indices to `layers` indices, because the
                                        // add row shifts them by one. Example: with 3 layers, list
                                        // index 1 maps to 3-1-0 = 2, which is layers[2], the first
                                        // layer row.
                                        val draggedLayerIndex = layers.size - it - if (layers.size >= 9) 1 else 0
                                        val newIndex = layers.size - swapItem.index - if (layers.size >= 9) 1 else 0
                                        L.d("dragtest", "before move: moveLayer $draggedLayerIndex  to index $newIndex")
                                        moveLayer(it, swapItem.index)
                                        draggedItem.value?.let {
                                            // Moving up gives newIndex > draggedLayerIndex, so the
                                            // coefficient is +1. Continuing the example, -70 + 63
                                            // leaves a translation of -7 once the row sits a slot
                                            // higher.
                                            val oldLayoutOffset = it.size + 3 * shiftOffset
                                            val coefficient = if (draggedLayerIndex > newIndex) -1 else 1
                                            dragOffset.value += oldLayoutOffset * coefficient
                                        }
                                    }
                                    // Later swaps are tested relative to the row's new slot.
                                    draggedIndex.value = swapItem.index
                                }
                            }
                        },
                        onDragEnd = {
                            dragEnd()
                            draggedDistance.value = 0f
                            dragOffset.value = 0f
                            draggedIndex.value = null
                            draggedItem.value = null
                        },
                        onDragCancel = {
                            dragEnd()
                            draggedDistance.value = 0f
                            dragOffset.value = 0f
                            draggedIndex.value = null
                            draggedItem.value = null
                        },
                    )
                },
                state = lazyListState,
                verticalArrangement = Arrangement.spacedBy(3.dp)
            )
            {
                // The add row only exists below 9 layers, and it shifts every layer row's list
                // index by one.
                if (layers.size < 9) {
                    item {
                        LayerPlusElement(
                            onPlusLayerClick = { addLayer() },
                        )
                    }
                }

                // Keying by layer id lets rows keep their identity when moveLayer reorders the
                // list.
                items(
                    count = layers.size,
                    key = { index ->
                        layers[layers.size - 1 - index].id
                    },
                ) { index ->
                    val layer = layers[layers.size - 1 - index]

                    // Read during composition so that the zIndex below updates with the drag.
                    val dragged = draggedIndex.value

                    val modifier = Modifier
                        .graphicsLayer {
                            // This block runs in the layer phase, so changes to the drag values
                            // move the row without recomposing it.
                            draggedIndex.value?.let { currentIndex ->
                                var transDistance = draggedDistance.value + dragOffset.value
                                // Looks up the visible item whose list row is the dragged row.
                                val draggedInfo = lazyListState.layoutInfo.visibleItemsInfo
                                    .firstOrNull { it.index == currentIndex } ?: return@let
                                // At the top edge the row may not move further up than its current
                                // translationY, and at the bottom edge not further down.
                                val isUp = draggedInfo.offset <= 0
                                val isDown = draggedInfo.offset + draggedInfo.size >=
                                        lazyListState.layoutInfo.viewportSize.height
                                // at a viewport edge the item may only move back towards the inside
                                if (isUp || isDown) {
                                    transDistance = if (isUp) {
                                        if (transDistance > translationY) transDistance else translationY
                                    } else {
                                        if (transDistance < translationY) transDistance else translationY
                                    }
                                }
                                // the add button takes the first row while there are fewer than 9 layers
                                translationY = transDistance.takeIf {
                                    // Example: with 3 layers, dragged list index 2 corresponds to
                                    // items index 1, so only that row is translated.
                                    index == currentIndex + (if (layers.size < 9) -1 else 0)
                                } ?: 0f
                                L.d(
                                    "draggedDistance",
                                    "dragged distance ${draggedDistance.value}  transY ${dragOffset.value} isUp $isUp isDown $isDown "
                                )
                            }
                        }
                    // The dragged row is drawn above its neighbours. With no drag, `dragged`
                    // counts as 0, so with 9 or more layers items index 0 gets zIndex 1.
                    LayerElement(
                        layerState = layer,
                        modifier = modifier
                            .zIndex(if (index == (dragged ?: 0) + if (layers.size >= 9) 0 else -1) 1f else 0f)
                    ) { visible, focus ->
                        selectLayer(layer.id, visible, focus)
                    }
                }

                // Always the last row. The string resource id tells the palette panel which color
                // it edits.
                item {
                    BackgroundButton(backgroundColor) {
                        openPalettePanel(R.string.brush_panel_palette_background)
                    }
                }
            }
        }
    }
}

/**
 * Preview with a single selected layer and no-op callbacks, aligned bottom-end over a green box.
 */
@Preview
@Composable
fun LayersPanelPreview() {
    val layers = arrayListOf(
        LayerStateExt(id = 0, position = 0, selected = true, visible = true, alpha = 1f, layerThumbBitmap = null)
    )
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Green)
    ) {
        LayersPanel(
            visible = true, layers = layers,
            backgroundColor = Color.Green,
            moveLayer = { _, _ -> },
            dragStart = NoOpDragStartCallback,
            dragEnd = NoOpDragEndCallback,
            vibrate = NoOpVibrateCallback,
            addLayer = NoOpAddLayerCallback,
            selectLayer = NoOpSelectLayerCallback,
            openPalettePanel = NoOpOpenPalettePanelCallback,
            modifier = Modifier
                .padding(end = 6.dp, bottom = 86.dp)
                .align(Alignment.BottomEnd)
        )
    }
}
