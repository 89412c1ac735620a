package gartevo.sketchar.brush.compose.layers

import androidx.compose.ui.graphics.Color
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import gartevo.sketchar.base.LayerState
import gartevo.sketchar.brush.state.EditTarget
import sh.calvin.reorderable.ReorderableLazyListState
import sh.calvin.reorderable.ReorderableItem

/**
 * The body of the layer list: an "add layer" row (when [showAddButton]), then one reorderable row
 * per layer — top of the stack first — and a trailing row that opens the canvas background palette.
 */
internal class LayerListContent(
    private val showAddButton: Boolean,
    private val shownLayers: List<LayerState>,
    private val rowWidth: Int,
    private val addLayer: () -> Unit,
    private val reorderableState: ReorderableLazyListState,
    private val justAddedLayerId: Int?,
    private val onRowPositioned: (index: Int, top: Int, end: Int) -> Unit,
    private val vibrate: () -> Unit,
    private val dragStart: () -> Unit,
    private val dragEnd: () -> Unit,
    private val renamingLayerId: Int,
    private val thumbs: LayerBitmapCache,
    private val showNames: Boolean,
    private val density: Float,
    private val dragOrder: MutableState<List<LayerState>?>,
    private val toggleLayerVisibility: (Int) -> Unit,
    private val onRenamed: (Int, String) -> Unit,
    private val selectLayer: (layerId: Int, top: Int, end: Int) -> Unit,
    private val backGroundColor: Long,
    private val openPalettePanel: (EditTarget) -> Unit,
) : (LazyListScope) -> Unit {

    /**
     * With layers [a, b, c] and a at the bottom, rows show c, b, a, so item 0 maps to pos 2. An
     * empty list still shows the add row (when enabled) and the background row.
     */
    override fun invoke(lazyColumn: LazyListScope) {
        if (showAddButton) {
            // The "add layer" row above the stack.
            lazyColumn.AddLayerItem(rowWidth, addLayer)
        }
        lazyColumn.items(
            count = shownLayers.size,
            key = { index -> shownLayers[shownLayers.size - 1 - index].id }
        ) { index ->
            // Item[0] is the TOP of the stack, so walk [shownLayers] from the end.
            val pos = shownLayers.size - 1 - index
            val layerState = shownLayers[pos]
            // The just-added row starts at 1, every other row at 0. Keyed by the stable
            // layer id so a drag that moves the row doesn't reset it.
            val id = layerState.id
            val arrivalFade = remember(id) {
                Animatable(if (id == justAddedLayerId) 1f else 0f)
            }
            // This runs when a row with this id enters composition, not on each recomposition.
            LaunchedEffect(id) { AppearShiftReset(arrivalFade) }
            // ReorderableLayerItem receives the stack position pos, where 0 is the bottom layer,
            // not the list index.
            ReorderableItem(reorderableState, key = id, animateItemModifier = Modifier) { _ ->
                ReorderableLayerItem(
                    position = pos,
                    onRowPositioned = onRowPositioned,
                    vibrate = vibrate,
                    dragStart = dragStart,
                    dragEnd = dragEnd,
                    layer = layerState,
                    renamingLayerId = renamingLayerId,
                    thumbs = thumbs,
                    rowWidth = rowWidth,
                    showNames = showNames,
                    density = density,
                    appearShift = arrivalFade,
                    dragOrder = dragOrder,
                    toggleLayerVisibility = toggleLayerVisibility,
                    onRenamed = onRenamed,
                    selectLayer = selectLayer
                )
            }
        }
        // The canvas background row at the bottom; tapping it opens the palette panel
        // for the canvas background.
        lazyColumn.item {
            LayerDivider(Color(backGroundColor.toULong()), rowWidth) {
                openPalettePanel(EditTarget.CanvasBg)
            }
        }
    }
}
