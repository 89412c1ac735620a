/*
 * Shows a rounded, animated panel listing drawing layers in reverse order between an add-layer
 * row, shown only while fewer than nine layers exist, and a background-colour button, and lets the
 * user reorder rows by long-press dragging. The drag handler records the pressed row and sums
 * finger movement. Each time the dragged row's displaced bounds cross a neighbour, it calls
 * moveLayer with the two lazy-list indices and shifts a correction offset by one row height. Each
 * row's graphics layer reads this shared state to translate and lift only the dragged row. All
 * drag state is cleared when the gesture ends or is cancelled.
 */
package gartevo.sketchar.growthplan.layersgame.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import gartevo.sketchar.R
import gartevo.sketchar.brush.compose.layers.BackgroundButton
import gartevo.sketchar.brush.compose.layers.LayerPlusElement
import gartevo.sketchar.brush.state.LayerStateExt
import gartevo.sketchar.ui.grayNormal
import gartevo.sketchar.view.L

/**
 * moveLayer receives lazy-list indices, so while the add row is shown each index is one higher
 * than the row's position among layer rows; selectLayer receives a layer id followed by the two
 * values the row click reports.
 */
@Composable
fun LayersGamePanel(
    isVisible : Boolean,
    layers : List<LayerStateExt>,
    currentColor : Color,
    moveLayer : (Int, Int) -> Unit,
    vibrate: () -> Unit,
    addLayer : () -> Unit,
    selectLayer : (Int, Int, Int) -> Unit,
    openPalettePanel: (Int) -> Unit,
    setLayerElementCoords: (Int, Int, Int) -> Unit,
    modifier : Modifier = Modifier,
) {

    val state = rememberLazyListState()

    // Layout info of the row caught at drag start; its offset and size stay fixed for the whole
    // gesture and, with draggedDistance, give the dragged row's current top and bottom.
    var draggedInfo by remember {
        mutableStateOf<LazyListItemInfo?>(null)
    }

    // Lazy-list index of the slot the dragged row now occupies: it starts at the pressed row,
    // follows each move, and null means no drag is active.
    var draggedIndex by remember {
        mutableStateOf<Int?>(null)
    }

    // This holds the total vertical drag in pixels since the long press. It is cleared when the
    // drag ends or is cancelled.
    var draggedDistance by remember {
        mutableStateOf(0f)
    }

    // Pixel correction for the row's shift in the layout after each move, so that transNum +
    // draggedDistance keeps the row under the finger.
    var transNum by remember {
        mutableStateOf(0f)
    }

    // Key for the drag handler; this function sets it only from the layer count when first
    // remembered.
    var count by remember {
        mutableStateOf(layers.size)
    }

    // Pixels per dp, used to turn the 3.dp row spacing into pixels.
    val density = LocalDensity.current.density

    AnimatedVisibility(
        visible = isVisible, modifier = Modifier.then(modifier)
    ) {
        Surface(modifier = Modifier,
                shape = RoundedCornerShape(9.dp),
                color = grayNormal
            ) {
            LazyColumn(
                modifier = Modifier
                    .padding(6.dp)
                    .pointerInput(count) {
                        // Dragging begins only after a long press, and each drag change is
                        // consumed.
                        detectDragGesturesAfterLongPress(
                            onDrag = { change, dragAmount ->
                                change.consume()
                                draggedDistance += dragAmount.y
                                L.d("draggedDistance", draggedDistance.toString())

                                draggedInfo?.let { info ->
                                    val upValue = info.offset + draggedDistance
                                    // Top and bottom of the dragged row as displaced by the
                                    // finger, measured from where it was laid out at drag start.
                                    val downValue = info.offset + info.size + draggedDistance

                                    state.layoutInfo.visibleItemsInfo.firstOrNull { item ->

                                        val down = item.offset + item.size

                                        // Picks the first visible item the dragged row has
                                        // overrun: one above it (smaller index) whose top lies
                                        // strictly inside the dragged bounds, or one below whose
                                        // bottom does. Example: a row at offset 100, size 60,
                                        // moved up 70 has bounds 30..90, so the row above at
                                        // offset 37 matches because 90 > 37 > 30.
                                        downValue>item.offset && item.offset > upValue && draggedIndex!! > item.index || downValue > down && down > upValue &&  draggedIndex!! < item.index


                                    }?.also { item ->
                                        draggedIndex?.let {
                                            L.d("dragtest","before move: dragged ${it}  to index ${item.index}  size ${layers.size} ${draggedDistance}")
                                            // Converts both lazy indices to positions in layers,
                                            // which is shown reversed and, below nine layers,
                                            // after the add row: with 3 layers, lazy index 1 gives
                                            // 3-1-0 = 2.
                                            val moveIndex=layers.size-it-(if (layers.size<9) 0 else 1)
                                            val targetIndex=layers.size-item.index-(if (layers.size>=9) 1 else 0)
                                            L.d("dragtest", "before move: moveLayer $moveIndex  to index $targetIndex")
                                            // The caller reorders using the lazy indices; the
                                            // converted values only choose the sign of the
                                            // correction below.
                                            moveLayer(it, item.index)

                                            // Moving down (layer index falling, e.g. 2 to 1)
                                            // subtracts a row height plus 3.dp, because the row's
                                            // laid-out slot moves down by that much; moving up
                                            // adds it.
                                            draggedInfo?.let { info ->
                                                transNum += (info.size.toFloat()+3*density)*if(moveIndex > targetIndex) -1 else 1
                                            }

                                        }

                                        // After the move the dragged row counts as being at the
                                        // overrun item's index, so the next crossing is tested
                                        // from there.
                                        draggedIndex = item.index
                                    }


                                }

                            },
                            onDragStart = { offset ->
                                val draggedItem =
                                    state.layoutInfo.visibleItemsInfo.find { item ->
                                        L.d("dragtest", "index ${item.index} offset ${item.offset} size${item.size} key ${item.key}")
                                        // Finds the visible item whose vertical range, inclusive
                                        // at both ends, contains the press point's y; if none
                                        // does, no drag state is set, but vibrate still runs.
                                        val offsetXFloat = offset.y.toInt()
                                        offsetXFloat in (item.offset..item.offset+item.size)
                                    }


                                draggedItem?.let {
                                    L.d("dragtest", "dragged item index ${it.index}")
                                    draggedInfo = it
                                    draggedIndex = it.index
                                    transNum = 0f
                                }
                                vibrate()
                            },
                            onDragEnd = {
                                draggedDistance = 0f
                                transNum = 0f
                                draggedIndex = null
                                draggedInfo = null

                            },
                            onDragCancel = {
                                draggedDistance = 0f
                                transNum = 0f
                                draggedIndex = null
                                draggedInfo = null
                            })
                    },
                state = state,
                verticalArrangement = Arrangement.spacedBy(3.dp)
            ) {
                // The add row's presence raises every layer row's lazy index by one, which the
                // index conversions above and the dragged-row test below account for.
                if (layers.size<9) item {LayerPlusElement ({ addLayer() })}

                items(count = layers.size,
                        key =  { i ->
                            layers[i].id
                        }
                ){ i->

                    val curIndex = layers.size-1-i
                    // Row i displays layers from the end, so the last layer appears at the top.
                    val layer = layers[curIndex]

                    // The dragged row gets zIndex 1 to draw above its neighbours; with no drag,
                    // the fallback index 0 lifts row 0 only when the add row is hidden and matches
                    // no row otherwise.
                    val modifierLayer = Modifier
                        .graphicsLayer {
                            draggedIndex?.let {
                                val tr = transNum + draggedDistance
                                val item = state.layoutInfo.visibleItemsInfo.firstOrNull { v -> v.index == it }
                                // tbc and bbc flag the dragged row touching the viewport's top or
                                // bottom edge, judged by its current laid-out bounds.
                                val tbc =
                                    item != null && item.offset <= 0
                                val bbc =
                                    item != null && item.offset + item.size >= state.layoutInfo.viewportSize.height

                                // at the list edges the item may only move away from the border
                                val fVal = if (tbc || bbc) {
                                    if (tbc) {
                                        // Example: at the top edge with translationY at -40, a
                                        // requested -55 is rejected and -40 is kept, while -30 is
                                        // applied.
                                        if (tr > translationY) tr else translationY
                                    } else {
                                        if (tr < translationY) tr else translationY
                                    }
                                } else tr

                                // while the add button is shown, list rows are shifted by one
                                val tValue = if (i==(it + if (layers.size<9) -1 else 0))
                                    fVal
                                else {
                                    null
                                }

                                // While a drag is active, only the row matching the dragged lazy
                                // index is translated; every other row is set back to 0.
                                translationY = tValue ?: 0f

                                L.d("draggedDistance", "dragged distance $draggedDistance  transY $transNum isUp $tbc isDown $bbc ")
                            }
                        }
                        .zIndex(
                            if (i == (draggedIndex
                                    ?: 0) + (if (layers.size>=9) 0 else -1)
                            ) 1f else 0f
                        )

                        // Clicks are reported with the id of the displayed layer, recomputed from
                        // i when clicked, plus the two values the row supplies; onPositioned is
                        // passed straight through.
                        LayerGameElement(
                            layerState = layer,
                            modifier = modifierLayer,
                            onLayerClick = { a, b ->
                                val index = layers.size-1-i
                                selectLayer.invoke(
                                    layers[index].id,
                                    a,
                                    b
                                )
                            },
                            onPositioned = setLayerElementCoords
                        )


                }

                // The background button sits last in the list and opens the palette, passing the
                // canvas_menu_palette string resource id.
                item {BackgroundButton(currentColor, {openPalettePanel.invoke(R.string.canvas_menu_palette)})}
            }
        }
    }
}

@Preview()
@Composable
fun LayersGamePanelPreview(){
    Box(modifier = Modifier.background(Color.Green)) {
        // Preview with one visible, selected layer, aligned to the bottom end of a green box, with
        // callbacks that do nothing.
        LayersGamePanel(
            isVisible = true,
            layers = arrayListOf(
                LayerStateExt(0,
                0,
                visible = true,
                selected = true,
                layerThumbBitmap = null)),
            currentColor = Color.Green,
            addLayer = {},
            moveLayer = { i, i2 -> },
            vibrate = {},
            selectLayer = {i1, i2, i3 -> },
            modifier = Modifier.padding(end = 6.dp, bottom = 86.dp).align(Alignment.BottomEnd),
            openPalettePanel = {},
            setLayerElementCoords = {i1, i2, i3 -> }
        )
    }
}
