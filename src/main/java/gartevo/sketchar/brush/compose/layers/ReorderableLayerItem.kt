package gartevo.sketchar.brush.compose.layers

import androidx.compose.animation.core.e
import androidx.compose.animation.core.s
import androidx.compose.runtime.Composable
import androidx.compose.runtime.F0
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.X
import androidx.compose.ui.graphics.Y
import androidx.compose.ui.layout.I0
import androidx.compose.ui.layout.L
import androidx.compose.ui.layout.M
import gartevo.sketchar.base.LayerState
import kotlin.math.roundToInt

/**
 * Content of one reorderable layer row: reports the row's position in dp,
 * shifts it by [appearShift] of its height and wires up the drag handle.
 */
@Composable
fun gartevo.sketchar.brush.compose.layers.ReorderableLayerItem(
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
    appearShift: e<Float, s>,
    dragOrder: F0<List<LayerState>?>,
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
        I0.a(
            Modifier,
            { coords: L ->
                // x and y unpacked from the packed position, divided by density
                onRowPositioned(
                    layer.id,
                    (Float.fromBits((M.e(coords) shr 32).toInt()) / density).roundToInt(),
                    (Float.fromBits((M.e(coords) and 0xffffffffL).toInt()) / density).roundToInt(),
                )
            },
        )
    }
    // The low 32 bits of xf.b() serve as the row height, so a shift of 0.5 on a 120 px row moves
    // it 60 px. dragEnd runs while dragOrder still holds the dragged order, which is cleared
    // afterwards.
    X.a(
        measure,
        { xf: Y ->
            // Vertical translation of the shift fraction times the row height
            xf.f(appearShift.e() * Float.fromBits((xf.b() and 0xffffffffL).toInt()))
        },
    ).a(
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
