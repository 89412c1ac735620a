/*
 * Handles pointer input on the canvas for selection and canvas transform gestures. The press,
 * transform and release handlers built here all receive the same MutableState objects (the lasso
 * flags, the shape start and end, the lasso points and the selection transform), so what one
 * handler writes during a gesture is what the next one reads. The transform handler also gets the
 * current shape, the canvas matrix supplier and this pointer scope. The release handler gets the
 * wand-tap and lasso-selected callbacks. For every gesture the three handlers are passed to
 * transformGestureCoroutine as its start, move and end callbacks, together with the rect state and
 * the tool flag, while long presses do nothing.
 */
package gartevo.sketchar.brush.compose.add

import android.graphics.Matrix
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope
import gartevo.sketchar.brush.state.SelectionShape

internal class CanvasGestureHandler(
    private val onCanvasGesture: (Offset, Float, Float) -> Unit,
    private val selectionIsTheTool: Boolean,
    private val scope: CoroutineScope,
    private val rectState: State<FloatArray>,
    private val isLassoSelecting: MutableState<Boolean>,
    private val lassoMoved: MutableState<Boolean>,
    private val currentShape: State<SelectionShape>,
    private val shapeEnd: MutableState<Offset>,
    private val lassoPoints: MutableState<List<Offset>>,
    private val shapeStart: MutableState<Offset>,
    private val transform: MutableState<SelectionTransform>,
    private val canvasTransformMatrix: () -> Matrix,
    private val onNewTransform: (SelectionTransform) -> Unit,
    private val currentOnWandTap: State<(Offset) -> Unit>,
    private val lassoSelected: (List<Offset>) -> Unit,
    private val onMoveEnd: () -> Unit,
    private val onLassoStarted: () -> Unit,
    private val onMoveStart: () -> Unit,
) : PointerInputEventHandler {
    /**
     * The handlers are created once each time this block starts, not once per gesture, so state
     * they hold persists across gestures until pointer input restarts.
     */
    override suspend fun PointerInputScope.invoke() {
        val pressHandler = LassoPressHandler(
            isLassoSelecting = isLassoSelecting,
            transform = transform,
            shapeStart = shapeStart,
            shapeEnd = shapeEnd,
            lassoMoved = lassoMoved,
            lassoPoints = lassoPoints,
            onLassoStarted = onLassoStarted,
            onMoveStart = onMoveStart
        )
        val transformHandler = LassoTransformHandler(
            isLassoSelecting = isLassoSelecting,
            lassoMoved = lassoMoved,
            currentShape = currentShape,
            shapeEnd = shapeEnd,
            lassoPoints = lassoPoints,
            shapeStart = shapeStart,
            transform = transform,
            canvasTransformMatrix = canvasTransformMatrix,
            pointerInput = this,
            onNewTransform = onNewTransform
        )
        val releaseHandler = LassoReleaseHandler(
            isLassoSelecting = isLassoSelecting,
            currentShape = currentShape,
            lassoPoints = lassoPoints,
            lassoMoved = lassoMoved,
            currentOnWandTap = currentOnWandTap,
            shapeStart = shapeStart,
            lassoSelected = lassoSelected,
            onMoveEnd = onMoveEnd
        )
        // awaitEachGesture runs the block again for each new gesture, only after all pointers from
        // the previous one are lifted.
        awaitEachGesture {
            transformGestureCoroutine(
                scope, rectState, isLassoSelecting, selectionIsTheTool, false, onCanvasGesture,
                onStart = pressHandler, onGesture = transformHandler, onEnd = releaseHandler, onLong = NoOpAction
            )
        }
    }
}
