/*
 * Renders the scrollable, reorderable list of layers for the layers panel: an optional add button,
 * then one row per layer. Each row has a thumbnail swatch with an eye toggle, the name or a rename
 * field, and a drag handle. All state belongs to the caller, and rows report back only through
 * callbacks for selection, visibility, renaming, drag start and end, and on-screen position. Any
 * renamingLayerId other than -1 blocks the other interactions, and during a drag the shown order
 * is held in dragOrderDelegate.
 */
package gartevo.sketchar.brush.compose.layers

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.math.roundToInt
import gartevo.sketchar.R
import gartevo.sketchar.base.LayerState
import gartevo.sketchar.brush.state.EditTarget
import gartevo.sketchar.shared.ui.AppColors
import sh.calvin.reorderable.ReorderableItem
import sh.calvin.reorderable.ReorderableLazyListState

/**
 * spacedBy and maxHeight are in dp, and renamingLayerId is -1 when no rename is in progress. A
 * non-null justAddedLayerId turns on position reporting for the rows and the highlight border on
 * the matching row.
 */
@Suppress("LocalVariableName")
@Composable
internal fun LayerListContent2(
    spacedBy: Int,
    maxHeight: Int,
    columnState: androidx.compose.foundation.lazy.LazyListState,
    showAddButton: Boolean,
    shownLayers: List<LayerState>,
    rowWidth: Int,
    addLayer: () -> Unit,
    reorderableState: ReorderableLazyListState,
    justAddedLayerId: Int?,
    onRowPositioned: (Int, Int, Int) -> Unit,
    vibrate: () -> Unit,
    dragStart: () -> Unit,
    dragEnd: () -> Unit,
    renamingLayerId: Int,
    thumbs: LayerBitmapCache,
    showNames: Boolean,
    density: Float,
    dragOrderDelegate: MutableState<List<LayerState>?>,
    toggleLayerVisibility: (Int) -> Unit,
    onRenamed: (Int, String) -> Unit,
    selectLayer: (layerId: Int, rightPadding: Int, layerPadding: Int) -> Unit,
    backGroundColor: Long,
    openPalettePanel: (EditTarget) -> Unit
) {
    // Height is capped at maxHeight dp, so a long layer list scrolls inside columnState instead of
    // growing the panel.
    LazyColumn(
        modifier = Modifier.heightIn(max = maxHeight.dp).padding(6.dp),
        state = columnState,
        verticalArrangement = Arrangement.spacedBy(spacedBy.dp),
    ) {
        if (showAddButton) {
            // The add button is a plain, unkeyed first item that is not wrapped in
            // ReorderableItem, so it cannot be dragged.
            item { AddLayerButton(onPlusLayerClick = addLayer) }
        }
        // Items are keyed by layer id, and ReorderableItem uses the same key; the two must match
        // for reorderableState to track rows as they move.
        items(shownLayers, key = { it.id }) { layer ->
            ReorderableItem(reorderableState, key = layer.id) { isDragging ->
                val layerPadding = if (renamingLayerId != -1)
                    // Start inset is 0 while any layer is being renamed, giving the rename field
                    // room. Otherwise it is 16 for top-level layers and 48 for layers with a
                    // parent, so children appear indented.
                    0 else if (layer.parent == null) 16 else 48
                // Modifier order matters here. The border comes before the background, so it is
                // drawn over the fill, and both come before the padding, so they cover the whole
                // row including its insets. The drag gesture is off during a rename; on start it
                // calls vibrate and dragStart before taking the snapshot, and on end it clears the
                // snapshot before calling dragEnd.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .let {
                            // The position listener is attached to every row, not only the new
                            // one, but only while justAddedLayerId is non-null.
                            if (justAddedLayerId != null) {
                                it.onGloballyPositioned { coordinates ->
                                    val pos = coordinates.positionInRoot()
                                    val size = coordinates.size
                                    // The arguments are the layer id, the row's vertical centre in
                                    // root coordinates, and that centre plus the row's offset
                                    // within its parent. For example, a row at root y 200 and
                                    // parent y 50 with height 40 gives 220 and 270.
                                    onRowPositioned(
                                        layer.id,
                                        (pos.y + coordinates.size.height / 2f).toInt(),
                                        (coordinates.positionInParent().y + pos.y + size.height / 2f).toInt()
                                    )
                                }
                            } else it
                        }
                        .then(
                            if (justAddedLayerId != null && layer.id == justAddedLayerId)
                                Modifier.border(1.dp,
                                    Color(0xFF4FC3F7),
                                    RoundedCornerShape(6.dp))
                            else Modifier
                        )
                        .background(AppColors.GrayDark2,
                            RoundedCornerShape(6.dp))
                        .padding(
                            end = 8.dp,
                            top = 8.dp,
                            bottom = 8.dp,
                            start = layerPadding.dp
                        )
                        .onDrag(
                            enabled = renamingLayerId == -1,
                            onDragStart = {
                                vibrate()
                                dragStart()
                                // Hold the current order for the duration of the drag
                                dragOrderDelegate.value = shownLayers
                            },
                            onDragEnd = {
                                dragOrderDelegate.value = null
                                dragEnd()
                            }
                        )
                ) {
                    // SpaceBetween with a weighted left part keeps the drag handle pinned to the
                    // right edge whether or not names are shown.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        // With names hidden, an empty weighted Box takes the space the swatch and
                        // name would otherwise use.
                        if (showNames) {
                            Row(
                                modifier = Modifier.weight(1f),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // The thumbnail is looked up in thumbs by layer id, and the eye
                                // icon follows isVisible. A swatch click is ignored during a
                                // rename. Otherwise it passes rowWidth as the right padding and
                                // (16 + dragOffset.x) / density, rounded, as the layer padding;
                                // for example, dragOffset.x 32 at density 2 gives 24.
                                SwatchWithEye(
                                    bitmap = thumbs.get(layer.id),
                                    isEyeOn = layer.isVisible,
                                    eyeIconResId = if (layer.isVisible)
                                        R.drawable.ic_layer_visibility_on
                                    else R.drawable.ic_layer_visibility_off,
                                    swatchSize = 30.dp,
                                    swatchCornerRadius = 4.dp,
                                    eyeSize = 24.dp,
                                    eyeIconSize = 24,
                                    spacing = 4.dp,
                                    onSwatchClick = { dragOffset ->
                                        if (renamingLayerId != -1) return@SwatchWithEye
                                        selectLayer(
                                            layer.id,
                                            rowWidth,
                                            ((16 + dragOffset.x) / density)
                                                .roundToInt(),
                                        )
                                    },
                                    onEyeClick = {
                                        if (renamingLayerId == -1) {
                                            // Visibility can be toggled only when no layer is
                                            // being renamed.
                                            toggleLayerVisibility(layer.id)
                                        }
                                    },
                                    brush = null,
                                )
                                // Only the row whose id equals renamingLayerId swaps its name text
                                // for the edit field.
                                if (renamingLayerId == layer.id) {
                                    // Each submitted name is forwarded through onRenamed together
                                    // with this layer's id.
                                    RenameEditField(
                                        layer = layer,
                                        backgroundColor = backGroundColor,
                                        onRename = { newName ->
                                            onRenamed(layer.id, newName)
                                        }
                                    )
                                } else {
                                    // The name is limited to one line with an ellipsis, and its
                                    // weight fills the rest of the name area, so a long name never
                                    // pushes the drag handle out of the row.
                                    Text(
                                        text = layer.name,
                                        color = Color.White,
                                        fontSize = 16.sp,
                                        maxLines = 1,
                                        modifier = Modifier
                                            .padding(start = 8.dp)
                                            .weight(1f),
                                        overflow = TextOverflow.Ellipsis
                                    )
                                }

                            }
                        } else Box(modifier = Modifier.weight(1f))
                        // The handle is decorative, so it has no content description; the drag
                        // gesture is attached to the whole row Box, not just this icon.
                        Icon(
                            painter = painterResource(id = R.drawable.ic_drag),
                            contentDescription = null,
                            tint = Color.Gray,
                            modifier = Modifier.size(20.dp)
                        )
                    }
                }
            }
        }
    }
}
