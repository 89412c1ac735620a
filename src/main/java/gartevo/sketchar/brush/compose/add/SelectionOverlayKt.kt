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
        // Keying on state discards the content's remembered state whenever a different
        // AddImageState instance is passed.
        key(state) {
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

/**
 * Moves each side of the corner quad [x0, y0, x1, y1, x2, y2, x3, y3]
 * (top-left, top-right, bottom-right, bottom-left) outward by its scale factor.
 */
fun scaleCorners(
    scaleLeft: Float,
    scaleRight: Float,
    scaleTop: Float,
    scaleBottom: Float,
    corners: FloatArray
): FloatArray {
    // Works on a copy so the caller's array stays unchanged; corners needs at least 8 floats.
    val r = corners.copyOf()
    // Width comes from the top edge and height from the left edge, both read before any side
    // moves.
    val width = r[2] - r[0]
    val height = r[7] - r[1]

    if (scaleLeft != 1f) {
        // Each factor is relative to the original size and sides add up: with width 100, left and
        // right at 1.2 give 140, and x0 goes from 0 to -20. Values below 1 pull the side inward.
        val dx = (scaleLeft - 1) * width
        r[0] -= dx
        r[6] -= dx
    }

    if (scaleRight != 1f) {
        val dx = (scaleRight - 1) * width
        r[2] += dx
        r[4] += dx
    }

    if (scaleTop != 1f) {
        val dy = (scaleTop - 1) * height
        r[1] -= dy
        r[3] -= dy
    }

    if (scaleBottom != 1f) {
        val dy = (scaleBottom - 1) * height
        r[7] += dy
        r[5] += dy
    }

    return r
}
