/*
 * Displays an image layer that can be moved, resized along one edge, zoomed and rotated over a
 * canvas area, placed between optional bottom and top layers, and records it into a Picture on
 * request. Its start position and size come from state.imageRect, mapped from texture pixels into
 * canvasRect. detectTransformGesturesAndLongTap classifies each touch by where it lands and passes
 * per-event increments to onGesture, which updates the shared offset, baseScale, scaleX, scaleY
 * and rotation states. Those states drive the layer's graphicsLayer and also tempPoints, which
 * maps screen edge midpoints and corners through the same transform for hit testing and for
 * AddImageBorder and AddImageCircles.
 */
package gartevo.sketchar.brush.compose.add

import android.graphics.Matrix
import android.graphics.Picture
import android.graphics.RectF
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculateCentroid
import androidx.compose.foundation.gestures.calculateCentroidSize
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateRotation
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.positionChanged
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.absoluteValue
import kotlin.math.cos
import kotlin.math.sin
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import gartevo.sketchar.brush.state.AddImageState
import gartevo.sketchar.ui.sharedcomposables.ImageLoader
import gartevo.sketchar.view.L

/**
 * Draws a static layer at the top-left of rect, scaled by 0.9 and by an aspect factor so the wider
 * of rect and device fills the width, e.g. rect 1000x500 (ratio 2) on a 1080x2160 device (ratio
 * 0.5) gives scaleX 1 and scaleY 0.5/2 = 0.25.
 */
@Composable
private fun DrawLayer(
    layer: String,
    rect: RectF,
    deviceW: Float,
    deviceH: Float,
    modifier: Modifier,
) {
    val rectRatio = rect.width() / rect.height()
    // Dividing by 0.9 here and multiplying by 0.9 in the layer cancels out, so the translation
    // equals rect.left and rect.top.
    val layerOffset = Offset(-rect.left / 0.9f, -rect.top / 0.9f)
    val deviceRatio = deviceW / deviceH
    val layerScaleX = if (rectRatio > deviceRatio) 1f else deviceH / deviceW * rectRatio
    val layerScaleY = if (rectRatio > deviceRatio) deviceRatio / rectRatio else 1f
    ImageLoader(
        imagePath = layer,
        modifier = Modifier
            .fillMaxSize()
            .then(modifier)
            .graphicsLayer {
                translationX = -layerOffset.x * 0.9f
                translationY = -layerOffset.y * 0.9f
                scaleX = 0.9f * layerScaleX
                scaleY = 0.9f * layerScaleY
                rotationZ = 0f
                transformOrigin = TransformOrigin(0f, 0f)
            },
        contentScale = ContentScale.FillBounds
    )
}

/**
 * Nothing is composed unless the movable layer, its rect and both texture dimensions are set.
 */
@Composable
fun MovableSketch(
    state: AddImageState,
    onMoveEnd: () -> Unit,
    onPictureSaved: (Picture) -> Unit,
    shouldMakePhotoFlow: MutableSharedFlow<Boolean>,
    canvasRect: RectF,
) {
    if (state.movableLayer == null ||
        state.imageRect == null ||
        state.textureW == null ||
        state.textureH == null
    ) return
    // The same remembered Picture is re-recorded on each request and handed to onPictureSaved, so
    // receivers get one instance that later recordings overwrite.
    val picture = remember { Picture() }
    // Uniform zoom factor applied on top of scaleX and scaleY; it starts at 0.9 to match the
    // divisions by 0.9 below.
    val baseScale = remember { mutableStateOf(0.9f) }

    val density = LocalDensity.current.density
    // Screen size in pixels, the reference size the per-axis scales below are measured against.
    val deviceW = LocalConfiguration.current.screenWidthDp * density
    val deviceH = LocalConfiguration.current.screenHeightDp * density

    // Left, top, right, bottom of imageRect in screen space, e.g. textureW 2000, canvasRect.left
    // 40 and width 1000 turn x 500 into 40 + 500 * 1000 / 2000 = 290.
    val coords = floatArrayOf(
        canvasRect.left + state.imageRect!!.x * canvasRect.width() / state.textureW!!,
        canvasRect.top + state.imageRect!!.y * canvasRect.height() / state.textureH!!,
        canvasRect.left + (state.imageRect!!.x + state.imageRect!!.width) * canvasRect.width() / state.textureW!!,
        canvasRect.top + (state.imageRect!!.y + state.imageRect!!.height) * canvasRect.height() / state.textureH!!
    )

    // The layer translation is -offset * baseScale, so dividing by the starting baseScale of 0.9
    // puts the layer exactly at coords[0], coords[1]; remember without keys keeps this first value
    // even if imageRect or canvasRect later change.
    val offset = remember {
        mutableStateOf(
            Offset(
                -coords[0] / 0.9f,
                -coords[1] / 0.9f
            )
        )
    }
    // Chosen so that baseScale * scaleX * deviceW equals the image width on screen, e.g. width 400
    // on a 2000-pixel texture shown 1000 wide is 200 px, and 200 / 1080 / 0.9 times 0.9 times 1080
    // gives back 200.
    val scaleX = remember {
        mutableStateOf(
            state.imageRect!!.width * canvasRect.width() / state.textureW!! / deviceW
                    / 0.9f
        )
    }
    val scaleY = remember {
        mutableStateOf(
            state.imageRect!!.height * canvasRect.height() / state.textureH!! / deviceH
                    / 0.9f
        )
    }
    val rotation = remember { mutableStateOf(0f) }

    val scope = rememberCoroutineScope()

    val shouldMakePhoto = remember { mutableStateOf(false) }

    // Recreated each composition, but the remembered derived state below keeps using the matrix
    // and arrays from the first composition.
    val matrix = Matrix()
    // Edge midpoints (top, left, bottom, right) followed by the four corners, in screen space
    val tempPointsOrig =
        floatArrayOf(
            deviceW / 2f, 0f,
            0f, deviceH / 2f,
            deviceW / 2f, deviceH,
            deviceW, deviceH / 2f,
            0f, 0f,
            0f, deviceH,
            deviceW, 0f,
            deviceW, deviceH,
        )
    val tempPointsCopy = tempPointsOrig.copyOf()
    // Applies the same transform as the graphicsLayer (scale, then rotate about the top-left, then
    // translate), recomputed whenever any of those states change; indices 0 to 7 are what the
    // gesture detector hit-tests.
    val tempPoints = remember { derivedStateOf {
        // Restoring the source points first keeps each computation independent of earlier ones,
        // and a fresh output array makes every result a new object for readers.
        tempPointsOrig.copyInto(tempPointsCopy)
        val array = FloatArray(tempPointsCopy.size)
        matrix.reset()
        matrix.setTranslate(-offset.value.x * baseScale.value, -offset.value.y * baseScale.value)
        matrix.preRotate(rotation.value)
        matrix.preScale(baseScale.value * scaleX.value, baseScale.value * scaleY.value)
        matrix.mapPoints(array, tempPointsCopy)
        array
    } }

    // Collects for as long as this composable stays composed; false values are ignored, and only
    // true requests a recording.
    LaunchedEffect(key1 = Unit, block = { shouldMakePhotoFlow.collect {
        if (it) {
            shouldMakePhoto.value = true
        }
    } })
    // Every child, including transformed layers that move outside the canvas, is clipped to
    // canvasRect.
    Box(modifier = Modifier
        .fillMaxSize()
        .drawWithContent {
            clipRect(
                top = canvasRect.top,
                left = canvasRect.left,
                right = canvasRect.right,
                bottom = canvasRect.bottom,
                clipOp = ClipOp.Intersect
            ) {
                this@drawWithContent.drawContent()
            }
        },
        contentAlignment = Alignment.TopStart
    ) {
        // The recording modifier is attached only while the flag is set; clearing it during cache
        // building makes the next recomposition drop it again, so each request records once rather
        // than on every frame.
        val pictureModifier = if (!shouldMakePhoto.value) Modifier
        else Modifier.drawWithCache {
            shouldMakePhoto.value = false
            val width = size.width.toInt()
            val height = size.height.toInt()
            onDrawWithContent {
                val pictureCanvas =
                    Canvas(picture.beginRecording(width, height))

                // Each drawContext field is saved so drawContent can be redirected into the
                // picture canvas and then everything restored in finally, even if drawing throws.
                val originalLayoutDirection = layoutDirection
                val originalSize = size
                val originalDensity = drawContext.density
                val originalContextLayoutDirection = drawContext.layoutDirection
                val originalCanvas = drawContext.canvas
                val originalContextSize = drawContext.size
                val originalGraphicsLayer = drawContext.graphicsLayer
                drawContext.density = this
                drawContext.layoutDirection = originalLayoutDirection
                drawContext.canvas = pictureCanvas
                drawContext.size = originalSize
                drawContext.graphicsLayer = null
                pictureCanvas.save()
                try {
                    // Clearing first makes the recording start fully transparent, so only the
                    // layer's own pixels end up in the Picture.
                    drawRect(Color.Transparent, blendMode = BlendMode.Clear)
                    drawContent()
                } finally {
                    pictureCanvas.restore()
                    drawContext.density = originalDensity
                    drawContext.layoutDirection = originalContextLayoutDirection
                    drawContext.canvas = originalCanvas
                    drawContext.size = originalContextSize
                    drawContext.graphicsLayer = originalGraphicsLayer
                }
                // Recording ends only after the context is restored; since content went only into
                // the picture, drawing it back below keeps the layer visible in this frame.
                picture.endRecording()

                onPictureSaved(picture)

                // Draw the resulting recorded snapshot to the original canvas.
                drawIntoCanvas { canvas ->
                    canvas.nativeCanvas
                        .drawPicture(
                            picture
                        )
                }
            }
        }
        // One modifier value is shared by all three layers, each getting its own gesture loop that
        // writes the same states; placed before graphicsLayer, it receives positions in
        // untransformed box coordinates, the same space as tempPoints.
        val transformModifier = Modifier.pointerInput(Unit) {
            detectTransformGesturesAndLongTap(
                onGesture = { centroid, pan, zoom, rotation2, panType ->
                    L.d("onGestureevent", "$panType $centroid $pan $zoom $rotation2")
                    val oldBaseScale = baseScale.value
                    val baseScaleVal = baseScale.value * zoom
                    val isVerticalFlip =
                        abs(((rotation.value % 180 + 180) % 180) - 90) < 45
                    val normalizedRotation = (rotation.value % 360 + 360) % 360 % 360
                    val horizontalFlipVector: Int =
                        if (45 <= normalizedRotation && normalizedRotation <= 225) -1 else 1
                    val verticalFlipVector =
                        if (135 <= normalizedRotation && normalizedRotation <= 315) -1 else 1

                    // Pan expressed along the layer's own axes, accounting for its rotation
                    val panX =
                        if (isVerticalFlip) pan.y * verticalFlipVector else pan.x * horizontalFlipVector
                    val panY =
                        if (isVerticalFlip) pan.x * horizontalFlipVector else verticalFlipVector * pan.y

                    val newScaleX = when (panType) {
                        // Rotation 100 gives isVerticalFlip true (|100 - 90| < 45),
                        // horizontalFlipVector -1 and verticalFlipVector 1, so panX = pan.y and
                        // panY = -pan.x, turning screen drags into the layer's own axes.
                        PanType.MOVE, PanType.TOP, PanType.BOTTOM -> scaleX.value
                        // Dragging the left handle outward by 108 px on a 1080-wide layout gives
                        // panX -108 and a factor 1188 / 1080 = 1.1.
                        PanType.LEFT -> scaleX.value * ((size.width - panX) / size.width)
                        PanType.RIGHT -> scaleX.value * ((size.width + panX) / size.width)
                    }
                    val newScaleY = when (panType) {
                        PanType.MOVE, PanType.LEFT, PanType.RIGHT -> scaleY.value
                        PanType.TOP -> scaleY.value * ((size.height - panY) / size.height)
                        PanType.BOTTOM -> scaleY.value * ((size.height + panY) / size.height)
                    }
                    offset.value = (offset.value + centroid / oldBaseScale)
                        .rotateBy(rotation2) -
                            (centroid / baseScaleVal +
                                    when (panType) {
                                        // With zoom 1 and no rotation the update reduces to offset
                                        // - pan / oldBaseScale, so the translation -offset *
                                        // baseScale grows by exactly pan and the layer follows the
                                        // finger.
                                        PanType.MOVE -> pan / oldBaseScale
                                        // The height change, rotated into screen space, shifts the
                                        // top-left so the bottom edge stays put while the top edge
                                        // moves; LEFT does the same for the right edge.
                                        PanType.TOP ->
                                            Offset(0f, size.height * (-newScaleY + (scaleY.value))).rotateBy(rotation.value)
                                        // BOTTOM and RIGHT need no shift because the transform
                                        // origin, the top-left, already stays fixed.
                                        PanType.BOTTOM -> Offset.Zero
                                        PanType.LEFT ->
                                            Offset(size.width * (-newScaleX + (scaleX.value)), 0f).rotateBy(rotation.value)
                                        PanType.RIGHT -> Offset.Zero
                                    })
                    L.d("onGestureevent", "$newScaleX ${offset.value} ${rotation.value} $horizontalFlipVector vert:$isVerticalFlip")
                    baseScale.value = (baseScaleVal)
                    scaleX.value = (newScaleX)
                    scaleY.value = (newScaleY)
                    rotation.value += (rotation2)
                },
                onLongTap = {},
                onMoveEnd = onMoveEnd,
                scope = scope,
                mappedPoints = tempPoints
            )
        }
        if (!state.bottomLayer.isNullOrBlank()) DrawLayer(
            layer = state.bottomLayer!!,
            rect = canvasRect,
            deviceW = deviceW,
            deviceH = deviceH,
            modifier = transformModifier
        )
        ImageLoader(
            imagePath = state.movableLayer!!,
            modifier = Modifier
                .fillMaxSize()
                .then(pictureModifier)
                .then(transformModifier)
                .graphicsLayer {
                    translationX =
                        -offset.value.x * baseScale.value
                    translationY =
                        -offset.value.y * baseScale.value
                    this.scaleX =
                        baseScale.value * scaleX.value
                    this.scaleY =
                        baseScale.value * scaleY.value
                    rotationZ = rotation.value
                    transformOrigin =
                        TransformOrigin(
                            0f,
                            0f
                        )
                },
            contentScale = ContentScale.FillBounds
        )
        if (!state.topLayer.isNullOrBlank()) DrawLayer(
            layer = state.topLayer!!,
            rect = canvasRect,
            deviceW = deviceW,
            deviceH = deviceH,
            modifier = transformModifier
        )
    }
    Box(modifier = Modifier.fillMaxSize()) {
        AddImageBorder(tempPoints)
        AddImageCircles(
            coords = tempPoints
        )
    }
}

/**
 * Runs one gesture per awaitEachGesture pass, accumulating motion until touch slop is exceeded and
 * then reporting each event's incremental centroid, pan, zoom and rotation with a panType fixed at
 * the first down.
 */
suspend fun PointerInputScope.detectTransformGesturesAndLongTap(
    longTapEnabled: Boolean = false,
    onGesture: (centroid: Offset, pan: Offset, zoom: Float, rotation: Float, panType: PanType) -> Unit,
    onLongTap: () -> Unit,
    onMoveEnd: () -> Unit,
    scope: CoroutineScope,
    mappedPoints: State<FloatArray>
) {
    awaitEachGesture {
        var rotation = 0f
        var zoom = 1f
        var pan = Offset.Zero
        var pastTouchSlop = false
        var lockedToPanZoom = false
        val touchSlop = viewConfiguration.touchSlop
        val down = awaitFirstDown(requireUnconsumed = false)

        // Cancelled at the first unconsumed pointer event, so onLongTap fires only if no such
        // event arrives within 500 ms.
        val timeoutJob = scope.launch {
            delay(500)
            if (!pastTouchSlop) onLongTap()
        }

        L.d("downEvent", down.toString())
        // A touch close to one of the edge handles resizes along that edge
        val precisionCircleRadius = 20f * density
        val panType = when {
            (down.position.x - mappedPoints.value[0]).absoluteValue < precisionCircleRadius && (down.position.y - mappedPoints.value[1]).absoluteValue < precisionCircleRadius -> PanType.TOP
            (down.position.x - mappedPoints.value[2]).absoluteValue < precisionCircleRadius && (down.position.y - mappedPoints.value[3]).absoluteValue < precisionCircleRadius -> PanType.LEFT
            (down.position.x - mappedPoints.value[4]).absoluteValue < precisionCircleRadius && (down.position.y - mappedPoints.value[5]).absoluteValue < precisionCircleRadius -> PanType.BOTTOM
            (down.position.x - mappedPoints.value[6]).absoluteValue < precisionCircleRadius && (down.position.y - mappedPoints.value[7]).absoluteValue < precisionCircleRadius -> PanType.RIGHT
            else -> PanType.MOVE
        }

        do {
            val event = awaitPointerEvent()

            // A change already consumed elsewhere ends the gesture, though onMoveEnd still runs
            // afterwards.
            val canceled = event.changes.any { it.isConsumed }

            if (!canceled) {

                val zoomChange = event.calculateZoom()
                val rotationChange = event.calculateRotation()
                val panChange = event.calculatePan()

                if (!pastTouchSlop) {
                    timeoutJob.cancel()
                    zoom *= zoomChange
                    rotation += rotationChange
                    pan += panChange

                    // Zoom and rotation are turned into pixel distances at the centroid, e.g. 10
                    // degrees at centroidSize 100 is 10 * π * 100 / 180 ≈ 17.5 px.
                    val centroidSize = event.calculateCentroidSize(useCurrent = false)
                    val zoomMotion = abs(1 - zoom) * centroidSize
                    val rotationMotion = abs(rotation * PI.toFloat() * centroidSize / 180f)
                    val panMotion = pan.getDistance()

                    if (zoomMotion > touchSlop ||
                        rotationMotion > touchSlop ||
                        panMotion > touchSlop
                    ) {
                        pastTouchSlop = true
                        // With longTapEnabled false, the default, this is always false and
                        // rotation is never suppressed.
                        lockedToPanZoom = longTapEnabled && rotationMotion < touchSlop
                    }
                }

                if (pastTouchSlop) {
                    val centroid = event.calculateCentroid(useCurrent = false)
                    val effectiveRotation = if (lockedToPanZoom) 0f else rotationChange
                    if (effectiveRotation != 0f ||
                        zoomChange != 1f ||
                        panChange != Offset.Zero
                    ) {
                        onGesture(centroid, panChange, zoomChange, effectiveRotation, panType)
                    }
                    // Consuming moved changes keeps parent handlers, such as other copies of this
                    // detector, from acting on the same movement.
                    event.changes.forEach {
                        if (it.positionChanged()) {
                            it.consume()
                        }
                    }
                }
            }
        } while (!canceled && event.changes.any { it.pressed })
        timeoutJob.cancel()
        // Runs after every gesture, including taps that never passed touch slop.
        onMoveEnd()
    }
}

/**
 * Rotates by an angle in degrees with the standard rotation matrix, e.g. (1, 0) by 90 gives about
 * (0, 1); with y pointing down this turns clockwise on screen.
 */
fun Offset.rotateBy(angle: Float): Offset {
    val angleInRadians = angle * PI / 180
    return Offset(
        (x * cos(angleInRadians) - y * sin(angleInRadians)).toFloat(),
        (x * sin(angleInRadians) + y * cos(angleInRadians)).toFloat()
    )
}

/**
 * Multiplies by the cosine of an angle in degrees, e.g. 2f by 60 gives 1.0.
 */
private fun Float.rotateByAngle(angle: Float) = (this * cos(angle * PI / 180)).toFloat()

/**
 * Divides component-wise; a zero component follows float rules and yields infinity or NaN instead
 * of throwing.
 */
private operator fun Offset.div(offset: Offset): Offset = Offset(x / offset.x, y / offset.y)
