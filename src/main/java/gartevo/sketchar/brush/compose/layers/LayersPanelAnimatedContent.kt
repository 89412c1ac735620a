/*
 * Wraps the layer list in a rounded gray panel, with an optional caret below it aligned to the
 * right. Every state value and callback passes unchanged into LayerListContent2, except
 * caretFromRight, which is the only value used here. caretFromRight decides whether the caret
 * appears and how far it sits from the panel's right edge. As an extension on
 * AnimatedVisibilityScope, it is called from inside an AnimatedVisibility content block.
 */
package gartevo.sketchar.brush.compose.layers

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlin.math.max
import gartevo.sketchar.base.LayerState
import gartevo.sketchar.brush.state.EditTarget
import gartevo.sketchar.shared.ui.AppColors
import sh.calvin.reorderable.ReorderableLazyListState

/**
 * caretFromRight is in dp, and any negative value hides the caret. openPalettePanel and the rest
 * are forwarded to LayerListContent2 as they are.
 */
@Composable
internal fun AnimatedVisibilityScope.LayersPanelAnimatedContent(
    caretFromRight: Int,
    spacedBy: Int,
    maxHeight: Int,
    columnState: LazyListState,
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
    // End alignment puts the caret at the panel's right edge, so its end padding measures the
    // distance leftward from that edge.
    Column(modifier = Modifier, horizontalAlignment = Alignment.End) {
        // The panel and the caret share AppColors.GrayMedium5, so together they read as one shape.
        Surface(
            modifier = Modifier,
            shape = androidx.compose.foundation.shape.RoundedCornerShape(9.dp),
            color = AppColors.GrayMedium5,
            content = {
                LayerListContent2(
                    spacedBy = spacedBy,
                    maxHeight = maxHeight,
                    columnState = columnState,
                    showAddButton = showAddButton,
                    shownLayers = shownLayers,
                    rowWidth = rowWidth,
                    addLayer = addLayer,
                    reorderableState = reorderableState,
                    justAddedLayerId = justAddedLayerId,
                    onRowPositioned = onRowPositioned,
                    vibrate = vibrate,
                    dragStart = dragStart,
                    dragEnd = dragEnd,
                    renamingLayerId = renamingLayerId,
                    thumbs = thumbs,
                    showNames = showNames,
                    density = density,
                    dragOrderDelegate = dragOrderDelegate,
                    toggleLayerVisibility = toggleLayerVisibility,
                    onRenamed = onRenamed,
                    selectLayer = selectLayer,
                    backGroundColor = backGroundColor,
                    openPalettePanel = openPalettePanel
                )
            }
        )
        if(caretFromRight >= 0) {
            // End padding is caretFromRight minus 8, floored at zero. For example, 40 gives 32.dp,
            // while 5 gives 0.dp and leaves the caret flush right.
            CaretIndicator(
                color = AppColors.GrayMedium5,
                modifier = Modifier.padding(end = max(0, caretFromRight - 8).dp)
            )
        }
    }
}
