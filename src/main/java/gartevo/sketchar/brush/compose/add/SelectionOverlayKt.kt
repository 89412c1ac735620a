/*
 * Wraps LassoSelectionContent in a full-size Box and forwards this overlay's callbacks and flags
 * to it. Several callbacks are passed to a parameter with a different name, so the name given here
 * is not always the event that fires it.
 */
package gartevo.sketchar.brush.compose.add

import android.graphics.Matrix
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import gartevo.sketchar.brush.state.AddImageState
import kotlinx.coroutines.flow.SharedFlow

@Composable
fun SelectionOverlay(
    state: AddImageState,
    onMoveEnd: () -> Unit,
    onMoveStart: () -> Unit,
    onMoveFinished: (SelectionTransform) -> Unit,
    shouldMakePhotoFlow: C0,
    lassoSelected: (Matrix) -> Unit,
    startToMove: () -> Unit,
    lassoStarted: () -> Unit,
    awayClicked: () -> Unit,
    cancelClicked: () -> Unit,
    onNewLassoResizeMatrix: (Matrix) -> Unit,
    onCanvasGesture: (centroid: Offset, pan: Offset, zoom: Float) -> Unit,
    isEnabled: Boolean,
    onSelectionChanged: (Boolean) -> Unit = {},
) {
    Box(Modifier.fillMaxSize()) {
        // Keying on the state instance discards and recreates the child composition when a
        // different AddImageState is passed, so anything remembered inside it starts fresh.
        key(state) {
            // Cross-wired names: startToMove becomes lassoStarted, lassoStarted becomes
            // resizeHandleGrabbed, cancelClicked becomes finalize, and awayClicked becomes
            // lassoClicked.
            LassoSelectionContent(
                insertionState = state,
                moveStarted = onMoveStart,
                moveEnded = onMoveEnd,
                lassoFinished = lassoSelected,
                lassoStarted = startToMove,
                onCanvasGesture = onCanvasGesture,
                enabled = isEnabled,
                onSelectionChanged = onSelectionChanged,
                shouldMakePhotoFlow = shouldMakePhotoFlow,
                resizeHandleGrabbed = lassoStarted,
                finalize = cancelClicked,
                lassoResizeFinished = onNewLassoResizeMatrix,
                lassoClicked = awayClicked
            )
        }
    }
}
