/*
 * Draws the selection layer of the add-image editor: while a selection exists it fills a box that
 * takes canvas gestures, shows handle circles and draws the lasso outline. Phase and kind are read
 * from AddImageState through small function objects. Gesture events go to CanvasGestureHandler
 * along with remembered State holders, and the same handlePoints and lassoPoints holders are also
 * handed to moveTransformReset and matrixResizeCoroutine. The holders keep one identity across
 * recompositions, so the gesture detector, the effects and the drawing all share the same values.
 */
package gartevo.sketchar.brush.compose.add

import android.graphics.Matrix
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.pointerInput
import kotlinx.coroutines.flow.SharedFlow
import gartevo.sketchar.brush.BrushViewModel.SelectionAction
import gartevo.sketchar.brush.state.AddImageState
import gartevo.sketchar.brush.state.SelectionKind

@Composable
internal fun LassoSelectionContent(
    state: AddImageState,
    onMoveStart: () -> Unit,
    onMoveEnd: () -> Unit,
    lassoSelected: (List<Offset>) -> Unit,
    startToMove: () -> Unit,
    onCanvasGesture: (Offset, Float, Float) -> Unit,
    selectionIsTheTool: Boolean,
    wandTapped: (Offset) -> Unit,
    shouldMakePhotoFlow: SharedFlow<SelectionAction>,
    lassoStarted: () -> Unit,
    cancelClicked: () -> Unit,
    onNewLassoResizeMatrix: (Matrix?) -> Unit,
    awayClicked: () -> Unit
) {
    BoxWithConstraints {

        val scope = rememberCoroutineScope()

        // Wrapped in State so long-lived readers such as CanvasMatrixGetter see the matrix from
        // the latest recomposition, not the one present when they were built.
        val canvasMatrix = rememberUpdatedState(state.canvasTransformMatrix)

        val handlesShown = derivedStateOf(IsSelectedOrMoving(state))
        // selectedAway is true only in SELECTED_AWAY, while hasSelection is true in every phase
        // but NONE and gates everything below.
        val selectedAway = derivedStateOf(SelectedAwayCheck(state))
        val hasSelection = derivedStateOf(HasSelectionCheck(state))

        // A null texture size becomes 0f, so every midpoint and corner collapses to the origin.
        val width = (state.textureW?.toFloat() ?: 0f)
        val height = (state.textureH?.toFloat() ?: 0f)

        // edge midpoints followed by the four corners; recomputed when textureW or textureH changes
        val corners = remember(state.textureW, state.textureH) {
            // For textureW 200 and textureH 100 the pairs are (100,0), (0,50), (100,100),
            // (200,50), then (0,0), (0,100), (200,0), (200,100).
            floatArrayOf(
                width / 2, 0f, 0f, height / 2,
                width / 2, height, width, height / 2,
                0f, 0f, 0f, height, width, 0f, width, height
            )
        }

        // Keyed on hasSelection, so a fresh zeroed array takes over whenever a selection appears
        // or ends; 16 floats hold eight x,y points, the same count as corners.
        val handlePoints = remember(hasSelection.value) { mutableStateOf(FloatArray(16)) }

        //the lasso points.
        val lassoPoints = remember(hasSelection.value) { mutableStateOf<List<Offset>>(emptyList()) }

        // Not keyed, so the transform outlives the end of a selection; the LaunchedEffect on
        // selectionId passes it to moveTransformReset when a new selection arrives.
        val transform = remember {
            mutableStateOf(SelectionTransform(1f, Offset.Zero, 1f, 1f, 1f, 1f, 0f))
        }

        if (hasSelection.value) {

            // In the SELECTED_AWAY phase the box gets a plain Modifier and so takes no pointer
            // input.
            val gestureModifier = if (!selectedAway.value) {
                // Remembered without keys because the transform holder never changes identity.
                val onNewTransform = remember { TransformStateSetter(transform) }
                // Built on every recomposition; it reads state.isLayer only when invoked.
                val onLassoStarted = LassoOrCancelClick(state, lassoStarted, cancelClicked)
                // Rebuilt only when either callback changes identity.
                val onLassoSelected = remember(lassoSelected, startToMove) {
                    LassoSelectionHandler(lassoSelected, startToMove)
                }
                // Example: a kind other than LASSO enables gestures whatever the tool, while LASSO
                // enables them only when selectionIsTheTool is true.
                val gesturesEnabled = state.isLayer != SelectionKind.LASSO || selectionIsTheTool
                // canvasMatrix keeps one State object across recompositions, so this getter is
                // built once and still returns the newest matrix on each call.
                val canvasTransformMatrix = remember(canvasMatrix) { CanvasMatrixGetter(canvasMatrix) }
                val tool = state.lassoShape

                val gestureScope = rememberCoroutineScope()
                val gestureStarted = remember { mutableStateOf(false) }
                // pointerInput below restarts only when gesturesEnabled changes, so tool and wandTapped
                // reach it through State holders that always carry the newest values.
                val currentTool = rememberUpdatedState(tool)
                val currentWandTapped = rememberUpdatedState(wandTapped)
                // These holders survive recomposition and are given to the gesture handler, so
                // values written during one gesture stay in place while the detector runs.
                val firstOffset = remember { mutableStateOf(Offset.Zero) }
                val lastOffset = remember { mutableStateOf(Offset.Zero) }
                val transformStarted = remember { mutableStateOf(false) }
                val startTransform = remember {
                    mutableStateOf(SelectionTransform(1f, Offset.Zero, 1f, 1f, 1f, 1f, 0f))
                }

                // The gesturesEnabled key keeps one detector while that flag stays the same.
                // Other recomposition does not restart it.
                Modifier.pointerInput(
                    gesturesEnabled,
                    CanvasGestureHandler(
                        onCanvasGesture,
                        gesturesEnabled,
                        gestureScope,
                        handlePoints,
                        gestureStarted,
                        transformStarted,
                        currentTool,
                        lastOffset,
                        lassoPoints,
                        firstOffset,
                        startTransform,
                        canvasTransformMatrix,
                        onNewTransform,
                        currentWandTapped,
                        onLassoSelected,
                        onMoveEnd,
                        onLassoStarted,
                        onMoveStart
                    )
                )
            } else {
                Modifier
            }

            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .then(gestureModifier)
            ) {
                // Runs when the box first enters composition and again on each new selectionId,
                // passing the transform and both point holders to moveTransformReset.
                LaunchedEffect(state.selectionId) {
                    moveTransformReset(state, transform, lassoPoints, handlePoints)
                }

                // Both the handle circles and the resize effect exist only while
                // IsSelectedOrMoving reports true.
                if (handlesShown.value) {
                    // Scratch buffers for matrixResizeCoroutine. The 16-float arrays hold the eight
                    // handle points; the 8-float arrays hold four points.
                    val transformMatrix = Matrix()
                    val inverseMatrix = Matrix()
                    val canvasTransform = Matrix()
                    val resizeMatrix = Matrix()
                    val mappingMatrix = Matrix()
                    val mappedCorners = FloatArray(16)
                    val screenCorners = FloatArray(16)
                    val sourcePoints = FloatArray(8)
                    val targetPoints = FloatArray(8)

                    // Restarts whenever the transform, selection id, canvas matrix or selection
                    // points change, so a new run starts after each edit; the scratch buffers and
                    // corners go in together with handlePoints, lassoPoints and
                    // onNewLassoResizeMatrix.
                    LaunchedEffect(transform.value, state.selectionId, state.canvasTransformMatrix, state.selectionPoints) {
                        matrixResizeCoroutine(
                            transform,
                            transformMatrix,
                            inverseMatrix,
                            canvasTransform,
                            resizeMatrix,
                            mappingMatrix,
                            state,
                            sourcePoints,
                            corners,
                            targetPoints,
                            mappedCorners,
                            screenCorners,
                            handlePoints,
                            onNewLassoResizeMatrix,
                            lassoPoints
                        )
                    }

                    Box(modifier = Modifier.fillMaxSize()) {
                        // Receives the handlePoints holder itself, not its current array.
                        AddImageCircles(handlePoints)
                    }
                }

                if (state.isLayer == SelectionKind.LASSO) {
                    // Once selected away the outline comes from the committed
                    // state.selectionPoints, otherwise from the in-progress lassoPoints; a null
                    // list draws as an empty one.
                    val points = if (selectedAway.value) {
                        state.selectionPoints
                    } else {
                        lassoPoints.value
                    }
                    LassoSelection(true, points ?: ArrayList())
                }
            }

            // Keyed only on the flow, so one collector runs while a selection exists and is
            // cancelled once hasSelection turns false.
            LaunchedEffect(shouldMakePhotoFlow) {
                awayClickCollectCoroutine(shouldMakePhotoFlow, lassoSelected, lassoPoints, awayClicked)
            }
        }
    }
}
