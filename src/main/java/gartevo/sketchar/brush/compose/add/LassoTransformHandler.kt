/*
 * Handles each drag or transform step of a gesture in one of two modes. While a lasso selection is
 * active, the step reshapes the selection outline in lassoPoints: a rectangle or a 65-point
 * ellipse spanned from shapeStart to the drag point, or a free contour grown point by point.
 * Otherwise it updates the shared SelectionTransform. The transform gets a new zoom, an offset
 * kept fixed under the gesture centroid through rotation, per-edge resize factors chosen by the
 * touched zone, and an accumulated angle. The new transform is written to state and then passed to
 * onNewTransform. LassoPressHandler must reset this state before the steps, and
 * LassoReleaseHandler reads lassoMoved and lassoPoints afterwards.
 */
package gartevo.sketchar.brush.compose.add

import android.graphics.Matrix
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.brush.state.SelectionShape

internal class LassoTransformHandler(
    private val isLassoSelecting: MutableState<Boolean>,
    private val lassoMoved: MutableState<Boolean>,
    private val currentShape: State<SelectionShape>,
    private val shapeEnd: MutableState<Offset>,
    private val lassoPoints: MutableState<List<Offset>>,
    private val shapeStart: MutableState<Offset>,
    private val transform: MutableState<SelectionTransform>,
    private val canvasTransformMatrix: () -> Matrix,
    private val pointerInput: PointerInputScope,
    private val onNewTransform: (SelectionTransform) -> Unit
) : (Offset, Offset, Float, Float, TouchZone) -> Unit {

    override fun invoke(
        panChange: Offset,
        canvasPan: Offset,
        zoomChange: Float,
        rotationChange: Float,
        panType: TouchZone
    ) {
        if (isLassoSelecting.value) {
            // This is set before the shape switch, so a drag in any other shape, such as WAND,
            // still counts as movement even though it returns early. The release handler uses this
            // flag to skip the wand tap.
            lassoMoved.value = true
            when (currentShape.value) {
                SelectionShape.RECT, SelectionShape.OVAL -> {
                    // For these shapes, panChange + canvasPan is used as the absolute drag point,
                    // and each step rebuilds the whole outline from it.
                    shapeEnd.value = panChange + canvasPan
                    lassoPoints.value = when (currentShape.value) {
                        SelectionShape.RECT -> {
                            val left = min(shapeStart.value.x, shapeEnd.value.x)
                            val right = max(shapeStart.value.x, shapeEnd.value.x)
                            val top = min(shapeStart.value.y, shapeEnd.value.y)
                            val bottom = max(shapeStart.value.y, shapeEnd.value.y)
                            // The corners are normalised, so any drag direction works. Start
                            // (10,40) and end (30,20) give left 10, right 30, top 20, bottom 40.
                            // The fifth point repeats the first to close the outline.
                            listOf(
                                Offset(left, top),
                                Offset(right, top),
                                Offset(right, bottom),
                                Offset(left, bottom),
                                Offset(left, top)
                            )
                        }

                        SelectionShape.OVAL -> {
                            val left = min(shapeStart.value.x, shapeEnd.value.x)
                            val right = max(shapeStart.value.x, shapeEnd.value.x)
                            val top = min(shapeStart.value.y, shapeEnd.value.y)
                            val bottom = max(shapeStart.value.y, shapeEnd.value.y)
                            val centerX = (left + right) / 2
                            val centerY = (top + bottom) / 2
                            val a = (right - left) / 2
                            val b = (bottom - top) / 2

                            // i runs from 0 to 64 inclusive, and i % steps turns i = 64 back into
                            // angle 0, so the last point equals the first and the ellipse closes.
                            // Start (0,0) and end (100,50) give centre (50,25) with semi-axes 50
                            // and 25, so the first point is (100,25).
                            val steps = 64
                            (0..steps).map { i ->
                                val angle = 2 * Math.PI * (i % steps) / steps
                                Offset(
                                    centerX + cos(angle).toFloat() * a,
                                    centerY + sin(angle).toFloat() * b
                                )
                            }
                        }

                        else -> emptyList()
                    }
                }

                SelectionShape.FREE -> {
                    // Добавление точки к контуру
                    if (lassoPoints.value.isEmpty()) {
                        // The free contour starts at panChange. After that, each canvasPan is
                        // added as a delta to the last point, so the path is built from
                        // increments.
                        lassoPoints.value = listOf(panChange)
                    } else {
                        val last = lassoPoints.value.last()
                        lassoPoints.value = lassoPoints.value + Offset(
                            last.x + canvasPan.x,
                            last.y + canvasPan.y
                        )
                    }
                }

                else -> return
            }
        } else {
            TimberLogger.logDebug("onGestureevent", "$panType $panChange $canvasPan $zoomChange $rotationChange")

            // Every new value below is derived from this snapshot of the current transform, not
            // from earlier steps in the same call.
            var newTransform = transform.value
            val newZoom = newTransform.zoom * zoomChange
            val matrixValues = FloatArray(9)
                .also { canvasTransformMatrix().getValues(it) }
            // Android's Matrix.getValues fills a row-major 3x3 array, so entries 0 and 1 are scale
            // X and skew X. The atan2 of these two entries gives the canvas rotation.
            val angleRad = atan2(matrixValues[1], matrixValues[0])
            val angleDeg = Math.toDegrees(angleRad.toDouble())
            val canvasAngle = angleDeg.toFloat()
            val additionalAngle = newTransform.angle
            val totalAngleDegrees = (canvasAngle + additionalAngle) % 360
            val totalAngleRad = Math.toRadians(totalAngleDegrees.toDouble())

            val cos = cos(totalAngleRad).toFloat()
            val sin = sin(totalAngleRad).toFloat()
            // Rotates canvasPan by the total angle into the selection's own axes. At 90 degrees,
            // cos is 0 and sin is 1, so a = -canvasPan.y and b = canvasPan.x.
            val a = canvasPan.x * cos - canvasPan.y * sin
            val b = canvasPan.x * sin + canvasPan.y * cos

            val screenWidth = pointerInput.size.width
            val screenHeight = pointerInput.size.height
            val newResizeLeft = when (panType) {
                // Only the edge named by panType changes its factor, by the fraction of the screen
                // dragged along that axis. With width 1000, a = -100 and resizeLeft 1, LEFT
                // becomes 1.1. RIGHT needs a = +100 for the same growth because the sign is
                // flipped.
                TouchZone.LEFT -> (screenWidth - a) / screenWidth * newTransform.resizeLeft
                else -> newTransform.resizeLeft
            }
            val newResizeRight = when (panType) {
                TouchZone.RIGHT -> (screenWidth + a) / screenWidth * newTransform.resizeRight
                else -> newTransform.resizeRight
            }
            val newResizeTop = when (panType) {
                TouchZone.TOP -> (screenHeight - b) / screenHeight * newTransform.resizeTop
                else -> newTransform.resizeTop
            }
            val newResizeBottom = when (panType) {
                TouchZone.BOTTOM -> (screenHeight + b) / screenHeight * newTransform.resizeBottom
                else -> newTransform.resizeBottom
            }
            // Only MOVE shifts the offset by the canvas pan, divided by the current zoom.
            val offsetCanvasPan = when (panType) {
                TouchZone.MOVE -> canvasPan / newTransform.zoom
                else -> Offset.Zero
            }
            // panChange is added at the old zoom, the sum is turned by rotationChange degrees,
            // then panChange at the new zoom is subtracted, so the centroid stays put. With zoom 1
            // to 2, zero offset, panChange (10,0) and no rotation, the result is (5,0).
            val x = newTransform.offset + panChange / newTransform.zoom
            // rotationChange arrives in degrees, while cos and sin below take radians.
            val angle = rotationChange.toDouble() * Math.PI / 180

            val rotatedX = (cos(angle) * x.x - sin(angle) * x.y).toFloat()
            val rotatedY = (cos(angle) * x.y + sin(angle) * x.x).toFloat()

            val rotatedOffset = Offset(rotatedX, rotatedY)
            // For MOVE, the zoom-scaled canvas pan is also subtracted. A pan of (20,0) at zoom 2
            // moves the offset by a further (-10,0).
            val newOffset = rotatedOffset - panChange / newZoom - offsetCanvasPan
            val newAngle = newTransform.angle + rotationChange

            newTransform = SelectionTransform(
                newZoom,
                newOffset,
                newResizeLeft,
                newResizeRight,
                newResizeTop,
                newResizeBottom,
                newAngle
            )
            TimberLogger.logDebug("SelectionTransform", "$panType $newTransform")

            // The state is written before the callback, so anything the callback reads from
            // transform already sees the new value.
            transform.value = newTransform
            onNewTransform(newTransform)
        }
    }
}
