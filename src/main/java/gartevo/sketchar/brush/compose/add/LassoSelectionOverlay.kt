/*
 * Entry point for the lasso selection layer that hands its state and callbacks to
 * LassoSelectionContent, which does all the drawing and gesture work.
 */
package gartevo.sketchar.brush.compose.add

import android.graphics.Matrix
import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.flow.SharedFlow
import gartevo.sketchar.brush.BrushViewModel.SelectionAction
import gartevo.sketchar.brush.state.AddImageState

@Composable
internal fun LassoSelectionOverlay(
    state: AddImageState,
    onMoveEnd: () -> Unit,
    onMoveStart: () -> Unit,
    onMoveFinished: (suspend () -> Unit),
    shouldMakePhotoFlow: SharedFlow<SelectionAction>,
    lassoSelected: (List<Offset>) -> Unit,
    startToMove: () -> Unit,
    lassoStarted: () -> Unit,
    awayClicked: () -> Unit,
    cancelClicked: () -> Unit,
    onNewLassoResizeMatrix: (Matrix?) -> Unit,
    onCanvasGesture: (Offset, Float, Float) -> Unit,
    selectionIsTheTool: Boolean,
    wandTapped: (Offset) -> Unit
) {
    // Named arguments keep each callback matched even though this function lists onMoveEnd before
    // onMoveStart and the callee lists them the other way round.
    LassoSelectionContent(
        state = state,
        onMoveStart = onMoveStart,
        onMoveEnd = onMoveEnd,
        lassoSelected = lassoSelected,
        startToMove = startToMove,
        onCanvasGesture = onCanvasGesture,
        selectionIsTheTool = selectionIsTheTool,
        wandTapped = wandTapped,
        shouldMakePhotoFlow = shouldMakePhotoFlow,
        lassoStarted = lassoStarted,
        cancelClicked = cancelClicked,
        onNewLassoResizeMatrix = onNewLassoResizeMatrix,
        awayClicked = awayClicked
    )
}
