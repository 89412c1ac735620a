package gartevo.sketchar.brush.compose.layers

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import gartevo.sketchar.base.LayerState
import kotlin.math.roundToInt
import sh.calvin.reorderable.ReorderableCollectionItemScope

/**
 * Content of one reorderable layer row: reports the row's position in dp,
 * shifts it by [appearShift] of its height and wires up the drag handle.
 */
@Composable
fun ReorderableCollectionItemScope.ReorderableLayerItem(
    position: Int,
    onRowPositioned: ((Int, Int, Int) -> Unit)?,
    vibrate: () -> Unit,
    dragStart: () -> Unit,
    dragEnd: () -> Unit,
    layer: LayerState,
    renamingLayerId: Int,
    thumbs: LayerBitmapCache,
    rowWidth: Int,
    showNames: Boolean,
    density: Float,
    appearShift: Animatable<Float, AnimationVector1D>,
    dragOrder: MutableState<List<LayerState>?>,
    toggleLayerVisibility: (Int) -> Unit,
    onRenamed: (Int, String) -> Unit,
    selectLayer: (Int, Int, Int) -> Unit,
) {
    // The tag follows the row's position, not the layer id, so it moves when layers reorder:
    // position 2 gives canvas_layer_2.
    val testAnchor = "canvas_layer_$position"
    // Without a listener, the row skips position reporting entirely.
    val measure = if (onRowPositioned == null) {
        Modifier
    } else {
        // For example, at density 2.5 a row at 250.4 px reports 100 dp after rounding.
        Modifier.onGloballyPositioned(
            { coords: LayoutCoordinates ->
                // x and y unpacked from the packed position, divided by density
                onRowPositioned(
                    layer.id,
                    (Float.fromBits((coords.positionInRoot().packedValue shr 32).toInt()) / density).roundToInt(),
                    (Float.fromBits((coords.positionInRoot().packedValue and 0xffffffffL).toInt()) / density).roundToInt(),
                )
            },
        )
    }
    // A shift of 0.5 on a 120 px row moves it 60 px. dragEnd runs while dragOrder still holds the
    // dragged order, which is cleared afterwards.
    measure.graphicsLayer {
        // Vertical translation of the shift fraction times the row height
        translationY = appearShift.value * size.height
    }.draggableHandle(
        onDragStarted = { vibrate(); dragStart() },
        onDragStopped = { dragEnd(); dragOrder.value = null },
    )
        .let { rowModifier ->
            LayerRow(
                layer,
                rowModifier,
                testAnchor,
                thumbs,
                { toggleLayerVisibility(layer.id) },
                layer.id == renamingLayerId,
                { name: String -> onRenamed(layer.id, name) },
                rowWidth,
                showNames,
                { tick: Int, stroke: Int -> selectLayer(layer.id, tick, stroke) },
            )
        }
}
