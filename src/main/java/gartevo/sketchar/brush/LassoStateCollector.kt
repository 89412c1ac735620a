/*
 * Mirrors the lasso selection state onto the render surface and selection helper. Each emission
 * runs independent checks: the phase turns lasso mode on or off, and the two point lists pick the
 * sync direction, from screen points to texture mask, from the mask back to screen offsets, or
 * clearing when both lists are empty.
 */
package gartevo.sketchar.brush

import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.flow.FlowCollector
import gartevo.sketchar.brush.helper.UndoActionType
import gartevo.sketchar.brush.state.AddImageState
import gartevo.sketchar.brush.state.SelectionPhase
import org.opencv.core.Point

internal class LassoStateCollector(
    private val viewModel: BrushViewModel,
) : FlowCollector<AddImageState> {

    override suspend fun emit(value: AddImageState) {
        // SELECTED and MOVING switch lasso mode on; with no render thread this does nothing.
        if (value.selectionState == SelectionPhase.SELECTED || value.selectionState == SelectionPhase.MOVING) {
            viewModel.surfaceViewHelper.renderThread?.lassoMode = true
        }

        // The mask is removed only if lasso mode was on, but the undo action type is reset to
        // DEFAULT on every one of these phases.
        if (value.selectionState == SelectionPhase.CANCELLED || value.selectionState == SelectionPhase.NONE || value.selectionState == SelectionPhase.SELECTED_AWAY) {
            if (viewModel.surfaceViewHelper.renderThread?.lassoMode == true) {
                viewModel.surfaceViewHelper.renderThread?.also {
                    it.lassoMode = false
                    //to remove selection mask
                    it.textureManager.setMask(null)
                }
            }
            viewModel.surfaceViewHelper.renderThread?.undoActionType = UndoActionType.DEFAULT
        }

        // Screen points with no image coordinates yet: each Offset becomes a texture-space Point,
        // and that one list feeds both the surface mask and the selection helper.
        if (value.selectionPoints != null && value.selectionPoints?.isNotEmpty() == true &&
            (value.selectionImageCoord==null || value.selectionImageCoord?.isEmpty() == true)) {
            val cvPoints = value.selectionPoints?.map { offset ->
                val (textureX, textureY) = viewModel.surfaceViewHelper.getTextureCoordinates(
                    offset.x,
                    offset.y
                )
                Point(textureX.toDouble(), textureY.toDouble())
            }
            viewModel.surfaceViewHelper.setMaskPoints(cvPoints)
            viewModel.selectionHelper.setSelection(cvPoints)
        }
        // Reverse case: the surface's stored mask points are converted back to screen Offsets.
        if ((value.selectionPoints == null || value.selectionPoints?.isEmpty() == true) && (value.selectionImageCoord != null && value.selectionImageCoord?.isNotEmpty() == true)) {
            viewModel.selectionHelper.updateScreenOffsetSelection(viewModel.surfaceViewHelper.getMaskPoints().map {
                viewModel.surfaceViewHelper.getScreenCoordinates(it.x.toFloat(), it.y.toFloat()).let { (x, y) -> Offset(x, y) }
            })
        }

        // When both lists are null or empty the selection is cleared; this can run in the same
        // emission as the phase branches above.
        if (!(value.selectionPoints != null && value.selectionPoints?.isNotEmpty() == true) &&
            !(value.selectionImageCoord != null && value.selectionImageCoord?.isNotEmpty() == true)
        ) {
            viewModel.surfaceViewHelper.clearSelection()
        }
    }
}
