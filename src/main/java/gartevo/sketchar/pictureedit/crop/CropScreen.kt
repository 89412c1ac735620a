/*
 * Shows a crop editor in Compose: the image drawn through the crop geometry's transform, a
 * darkened mask outside the crop box, frame handles, a grid, a rotation dial, a bottom toolbar and
 * an aspect-ratio sheet. CropScreenContent keeps one CropSession per image and builds a
 * CropGeometry from the space above the toolbar, handing it to the session. On each recomposition
 * CropCanvas reads the session's frame and draws from it. Gestures go through
 * CropPointerInputHandler, and toolbar or menu choices go to action functions that receive the
 * session and a coroutine scope. Done renders the full-resolution image, not the downscaled
 * display copy, and the system bar appearance is restored when the screen leaves composition.
 */
package gartevo.sketchar.pictureedit.crop

import android.app.Activity
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Paint
import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.setProgress
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.WindowCompat
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt
import kotlinx.coroutines.CoroutineScope
import gartevo.sketchar.R
import gartevo.sketchar.navigation.content.ContentTheme
import gartevo.sketchar.shared.ui.bodyTextStyle
import gartevo.sketchar.shared.ui.captionTextStyle
import gartevo.sketchar.ui.textP6medium

/**
 * Fraction of the shorter canvas side used as the dial's width: a 1080 x 1800 px canvas gives a
 * 648 px dial.
 */
private const val DIAL_LENGTH_RATIO = 0.6f
private const val FLIP_MS = 500
/**
 * Mask alpha while the dial is being dragged, lighter than MASK_REST so more of the image outside
 * the box shows while rotating.
 */
private const val MASK_DIAL = 0.5f
private const val MASK_REST = 0.735f
/**
 * Cap on the longest side of the bitmap drawn on screen; the output on Done is still rendered from
 * the full image.
 */
private const val MAX_DISPLAY_SIDE = 4096
private const val REFIT_MS = 250
private const val TURN_MS = 250

private val Foreground = Color.White
private val DialColor = Color(0xFFAAAAAA)
private val GridSecondary = Color(0xFFAAAAAA)
private val OutlineColor = Color(0x80555555)
private val OutlineWidth = 1.dp
private val ContentPadding = 14.dp
/**
 * Reserved below the crop bounds in cropGeometry and used as the dial rectangle's height, so a box
 * touching the bottom bound still leaves room for the dial.
 */
private val DialHeight = 60.dp
val HandleBand = 16.dp
private val MinBoxSize = 42.dp
private val ToolbarButton = 44.dp
/**
 * Subtracted from the available height in CropScreenContent so the canvas geometry covers only the
 * area above the toolbar.
 */
val ToolbarHeight = 68.dp

@Composable
fun CropContent(
    image: Bitmap,
    state: CropState?,
    onDone: (Bitmap, CropState) -> Unit,
    onCancel: () -> Unit,
) {
    // Passes a null preview look: the ratio sheet starts hidden, and touch state and the
    // highlighted handle come only from the session.
    CropScreenContent(image, state, onDone, onCancel, null)
}

@Composable
fun CropScreenContent(
    image: Bitmap,
    state: CropState?,
    onDone: (Bitmap, CropState) -> Unit,
    onCancel: () -> Unit,
    previewLook: CropPreviewLook?,
) {
    CropSystemBars()
    // Keyed on the image only. A new image starts a fresh session from the given state, but a
    // changed state for the same image does not rebuild it.
    val model = remember(image) { CropSession(state) }
    val scope = rememberCoroutineScope()
    // Initial visibility comes from the preview look's ratioSheet flag; because remember has no
    // key, a later change of previewLook does not reopen the sheet.
    val ratioMenuVisible = remember { mutableStateOf(previewLook != null && previewLook.ratioSheet) }

    // Back closes the ratio menu first, then leaves the crop screen.
    val onBack = {
        if (ratioMenuVisible.value) {
            ratioMenuVisible.value = false
        } else {
            onCancel()
        }
    }
    BackHandler(onBack = onBack)

    // The image is shown downscaled to at most MAX_DISPLAY_SIDE pixels on its longest side.
    val displayBitmap = remember(image) {
        // Example: a 6000 x 4000 image gives scale 4096 / 6000 ≈ 0.683 and a 4096 x 2731 display
        // copy. The max(1, ...) keeps a very thin side from rounding to zero pixels, so 10000 x 1
        // becomes 4096 x 1.
        val longestSide = max(image.width, image.height)
        if (longestSide <= MAX_DISPLAY_SIDE) {
            image
        } else {
            val scale = MAX_DISPLAY_SIDE.toFloat() / longestSide
            Bitmap.createScaledBitmap(
                image,
                max(1, (image.width * scale).roundToInt()),
                max(1, (image.height * scale).roundToInt()),
                true,
            )
        }
    }

    BoxWithConstraints(Modifier.fillMaxSize().background(Color.Black)) {
        val density = LocalDensity.current
        val toolbarHeight = with(density) { ToolbarHeight.toPx() }
        val canvasWidth = constraints.maxWidth.toFloat()
        val canvasHeight = constraints.maxHeight.toFloat() - toolbarHeight
        // Rebuilt only when image, canvas size or density change. The also block hands each new
        // geometry to the session once per key change, not on every recomposition.
        val geometry = remember(image, canvasWidth, canvasHeight, density) {
            cropGeometry(image, canvasWidth, canvasHeight, density).also { model.replaceGeometry(it) }
        }
        // Read from session state, so the whole screen recomposes when an action or gesture
        // replaces the frame; it stays null until the session has one.
        val frame = model.frame
        // Reset is offered once the frame differs from the untouched full-image state.
        val canReset = frame != null && (
            model.lockedRatio != null ||
                frame.quarterTurns != 0 ||
                abs(frame.fineAngle) >= 0.001f ||
                frame.flipX ||
                frame.flipY ||
                !geometry.toSketchCrop(frame).isWhole()
            )
        Column(Modifier.fillMaxSize()) {
            Box(Modifier.fillMaxWidth().weight(1f)) {
                CropCanvas(
                    model,
                    geometry,
                    image,
                    displayBitmap,
                    Size(canvasWidth, canvasHeight),
                    previewLook,
                    scope,
                )
            }
            CropToolbar(
                canReset = canReset,
                ratioSelected = model.lockedRatio != null,
                onCancel = onCancel,
                onDone = {
                    DoneAction(model) { cropState, crop ->
                        onDone(crop.renderBitmap(image, max(image.width, image.height)), cropState)
                    }
                },
                onRotate = { RotateAction(model, scope) },
                onFlip = { horizontal -> FlipAction(model, scope, horizontal) },
                onReset = { RefitAction(model, scope) },
                onAspectRatio = { ratioMenuVisible.value = true },
            )
        }
        if (ratioMenuVisible.value && frame != null) {
            // An odd number of quarter turns swaps the visible width and height.
            val quarterTurned = frame.quarterTurns % 2 == 1
            // Ratio of the unrotated image, for example 4000 / 3000 ≈ 1.333.
            val imageRatio = geometry.imageWidth / geometry.imageHeight
            // Landscape ratios for wide unturned or tall turned content, then original and square.
            val fixed = if ((geometry.imageWidth > geometry.imageHeight) != quarterTurned) {
                listOf(3 to 2, 5 to 3, 4 to 3, 5 to 4, 7 to 5, 16 to 9)
            } else {
                listOf(2 to 3, 3 to 4, 3 to 5, 4 to 5, 5 to 7, 9 to 16)
            }
            val options = fixed.map { (w, h) -> RatioOption("$w:$h", w.toFloat() / h) } +
                RatioOption(stringResource(R.string.sketcher_original_button_title), if (quarterTurned) 1 / imageRatio else imageRatio) +
                RatioOption(stringResource(R.string.canvas_size_square), 1f)
            AspectRatioMenu(
                options = options,
                onSelect = { option -> RatioSelect(model, scope, geometry, frame, ratioMenuVisible, option.ratio) },
                onDismiss = { ratioMenuVisible.value = false },
            )
        }
    }
}

/** Invisible target over the rotation dial that exposes the angle to accessibility services. */
@Composable
fun RotationDialSemantics(dialRect: Rect, angle: Float, onAngleChange: (Float) -> Unit) {
    val density = LocalDensity.current
    val description = stringResource(R.string.crop_rotate)
    // Placed by offset and sized in dp converted from the dial rectangle's pixels, so the
    // accessibility node covers exactly the drawn dial.
    Box(
        Modifier
            .offset { IntOffset(dialRect.left.roundToInt(), dialRect.top.roundToInt()) }
            .size(
                with(density) { (dialRect.right - dialRect.left).toDp() },
                with(density) { (dialRect.bottom - dialRect.top).toDp() },
            )
            .semantics(mergeDescendants = false) {
                contentDescription = description
                // The requested value goes to onAngleChange unchanged, with no clamping here, and
                // returning true reports the action as handled.
                setProgress { target ->
                    onAngleChange(target)
                    true
                }
            },
    )
}

@Composable
fun RoundToolbarButton(icon: Int, contentDescription: String, onClick: () -> Unit) {
    // The description serves both as the click label for accessibility and as the icon's content
    // description.
    Box(
        Modifier
            .size(ToolbarButton)
            .glassChip(CircleShape)
            .clickable(onClickLabel = contentDescription, role = Role.Button, onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            painterResource(icon),
            contentDescription,
            Modifier.size(22.dp),
            tint = Foreground,
        )
    }
}

/** Makes the system bar icons light while the crop screen is shown. */
@Composable
fun CropSystemBars() {
    // Skipped in preview and inspection mode, where there is no real activity window to change.
    if (LocalInspectionMode.current) return
    val view = LocalView.current
    var context = LocalContext.current
    // Walks the chain of ContextWrapper base contexts until it reaches an Activity; if it reaches
    // a context that is neither, the bars are left unchanged.
    while (context !is Activity) {
        if (context !is ContextWrapper) return
        context = context.baseContext
    }
    val activity: Activity = context
    // The two current flags are read before they are changed and written back in onDispose, so
    // leaving the screen restores whatever appearance was there before. A new activity or view
    // repeats this.
    DisposableEffect(activity, view) {
        val controller = WindowCompat.getInsetsController(activity.window, view)
        val lightStatusBars = controller.isAppearanceLightStatusBars
        val lightNavigationBars = controller.isAppearanceLightNavigationBars
        controller.isAppearanceLightStatusBars = false
        controller.isAppearanceLightNavigationBars = false
        onDispose {
            controller.isAppearanceLightStatusBars = lightStatusBars
            controller.isAppearanceLightNavigationBars = lightNavigationBars
        }
    }
}

@Composable
fun RatioMenuItem(text: String, emphasized: Boolean, onClick: () -> Unit) {
    // The emphasized form (semibold) is used for the separate Cancel row of the ratio sheet.
    Box(
        Modifier
            .fillMaxWidth()
            .height(56.dp)
            .clickable(role = Role.Button, onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text,
            style = bodyTextStyle().copy(
                color = Foreground,
                fontSize = 17.sp,
                fontWeight = if (emphasized) FontWeight.SemiBold else FontWeight.Normal,
                textAlign = TextAlign.Center,
            ),
        )
    }
}

@Composable
fun ToolbarIconButton(
    icon: Int,
    contentDescription: String,
    tint: Color = Foreground,
    onClick: () -> Unit,
) {
    // Its own interaction source goes with an unbounded 20 dp ripple, so the ripple reaches past
    // the 30 dp wide button.
    val interactionSource = remember { MutableInteractionSource() }
    Box(
        Modifier
            .width(30.dp)
            .height(ToolbarButton)
            .clickable(
                interactionSource,
                ripple(bounded = false, radius = 20.dp, color = Foreground),
                role = Role.Button,
                onClick = onClick,
            ),
        contentAlignment = Alignment.Center,
    ) {
        Icon(painterResource(icon), contentDescription, Modifier.size(24.dp), tint = tint)
    }
}

@Composable
fun CropToolbar(
    canReset: Boolean,
    ratioSelected: Boolean,
    onCancel: () -> Unit,
    onDone: () -> Unit,
    onRotate: () -> Unit,
    onFlip: (horizontal: Boolean) -> Unit,
    onReset: () -> Unit,
    onAspectRatio: () -> Unit,
) {
    // SpaceBetween puts cancel at the start, the glass group of tools in the middle and done at
    // the end.
    Row(
        Modifier
            .fillMaxWidth()
            .height(ToolbarHeight)
            .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        RoundToolbarButton(R.drawable.crop_close, stringResource(R.string.cancel), onCancel)
        Row(
            Modifier
                .height(ToolbarButton)
                .glassChip(CircleShape)
                .padding(horizontal = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            ToolbarIconButton(
                R.drawable.crop_rotate_cw,
                stringResource(R.string.crop_rotate),
                onClick = onRotate,
            )
            ToolbarIconButton(
                R.drawable.crop_flip_horizontal,
                stringResource(R.string.crop_flip_horizontally),
                onClick = { onFlip(true) },
            )
            ToolbarIconButton(
                R.drawable.crop_flip_vertical,
                stringResource(R.string.crop_flip_vertically),
                onClick = { onFlip(false) },
            )
            // When hidden, the remaining tools in the group close up, spaced 10 dp apart.
            if (canReset) {
                ToolbarIconButton(
                    R.drawable.crop_reset,
                    stringResource(R.string.move_tool_reset),
                    onClick = onReset,
                )
            }
            // Accent tint marks that a ratio is locked in the session.
            ToolbarIconButton(
                R.drawable.crop_aspect_ratio,
                stringResource(R.string.crop_aspect_ratio),
                tint = if (ratioSelected) ContentTheme.colors.accent else Foreground,
                onClick = onAspectRatio,
            )
        }
        RoundToolbarButton(R.drawable.crop_check, stringResource(R.string.done), onDone)
    }
}

@Composable
fun CropCanvas(
    model: CropSession,
    geometry: CropGeometry,
    image: Bitmap,
    displayBitmap: Bitmap,
    canvasSize: Size,
    previewLook: CropPreviewLook?,
    scope: CoroutineScope,
) {
    val density = LocalDensity.current
    // Without a frame nothing is drawn and no gestures are handled.
    val frame = model.frame ?: return
    // A preview look overrides the session's touch state unless its touch is None, in which case
    // the session's value is used.
    val interaction = previewLook?.touch?.takeIf { it != TouchTarget.None } ?: model.touch
    val activeEdge = previewLook?.handle ?: model.touchedHandle
    // An override held by the session takes precedence over the frame's stored fine angle for both
    // the drawing and the semantics.
    val angle = model.dialOverride ?: frame.fineAngle
    // Darkening the mask is quick (100 ms) when a dial drag starts and slower (500 ms) when it
    // returns to rest.
    val maskAlpha by animateFloatAsState(
        if (interaction == TouchTarget.Dial) MASK_DIAL else MASK_REST,
        tween(if (interaction == TouchTarget.Dial) 100 else 500),
        label = "cropMask",
    )
    // During a Turn animation the grid and frame are hidden. The dial is also hidden while a
    // handle is dragged and during Refit.
    val notTurning = model.animation != CropOperation.Turn
    val showDial = interaction != TouchTarget.Handle &&
        model.animation != CropOperation.Turn &&
        model.animation != CropOperation.Refit

    // The dial sits right below the crop box, centred on it.
    val dialLength = min(canvasSize.width, canvasSize.height) * DIAL_LENGTH_RATIO
    val dialHeight = with(density) { DialHeight.toPx() }
    val halfLength = dialLength / 2f
    // Example: a box centred at x 540 with bottom 1200, a 648 px dial and 180 px dial height give
    // the rectangle 216..864 by 1200..1380.
    val dialRect = Rect(
        frame.box.center.x - halfLength,
        frame.box.bottom,
        frame.box.center.x + halfLength,
        frame.box.bottom + dialHeight,
    )
    val textMeasurer = rememberTextMeasurer()
    // Paint and matrix are kept across draws; setValues overwrites the whole matrix each frame, so
    // nothing carries over between draws.
    val paint = remember { Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG) }
    val matrix = remember { Matrix() }

    Box(
        Modifier
            .fillMaxSize()
            .pointerInput(geometry, CropPointerInputHandler(model, dialLength, dialHeight, geometry, scope)),
    ) {
        Canvas(Modifier.fillMaxSize()) {
            val box = frame.box
            // The geometry's transform works in full-image pixels. The preScale first maps display
            // pixels to image pixels, so a 6000 px wide image shown from a 4096 px copy scales x
            // by about 1.465 before the transform.
            matrix.setValues(geometry.getImageTransform(frame).toArray())
            matrix.preScale(
                image.width.toFloat() / displayBitmap.width,
                image.height.toFloat() / displayBitmap.height,
            )
            drawIntoCanvas { it.nativeCanvas.drawBitmap(displayBitmap, matrix, paint) }
            // Difference clipping darkens everything except the crop box.
            clipRect(box.left, box.top, box.right, box.bottom, ClipOp.Difference) {
                drawRect(Color.Black.copy(alpha = maskAlpha))
            }
            if (notTurning) {
                if (interaction == TouchTarget.Dial) {
                    drawGrid(box, 8, true)
                } else if (interaction == TouchTarget.Handle) {
                    drawGrid(box, 2, false)
                }
                drawCropFrame(box, activeEdge)
            }
            if (showDial) {
                drawRotationDial(dialRect, angle, textMeasurer)
            }
        }
        if (showDial) {
            // Accessibility changes write the rotated frame straight into the session, starting
            // from the frame captured in this composition and respecting the session's manual zoom
            // flag.
            RotationDialSemantics(dialRect, angle) { target -> model.frame = geometry.rotateFrame(frame, target, model.manuallyZoomed) }
        }
    }
}

@Composable
fun AspectRatioMenu(
    options: List<RatioOption>,
    onSelect: (RatioOption) -> Unit,
    onDismiss: () -> Unit,
) {
    val panelColor = Color(0xFF2C2C2E)
    // A tap on the scrim outside the panels dismisses the sheet; indication null means that tap
    // shows no ripple.
    Box(
        Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.4f))
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onDismiss,
            ),
        contentAlignment = Alignment.BottomCenter,
    ) {
        Column(
            Modifier
                .windowInsetsPadding(WindowInsets.navigationBars)
                .padding(8.dp)
                .widthIn(max = 420.dp)
                .fillMaxWidth(),
        ) {
            Column(
                Modifier
                    .clip(RoundedCornerShape(14.dp))
                    .background(panelColor),
            ) {
                // A hairline separator goes before each option except the first.
                options.forEachIndexed { index, option ->
                    if (index > 0) {
                        Box(
                            Modifier
                                .fillMaxWidth()
                                .height(0.5.dp)
                                .background(Color.White.copy(alpha = 0.14f)),
                        )
                    }
                    RatioMenuItem(option.label, false, onClick = { onSelect(option) })
                }
            }
            Spacer(Modifier.height(8.dp))
            Box(
                Modifier
                    .clip(RoundedCornerShape(14.dp))
                    .background(panelColor),
            ) {
                RatioMenuItem(stringResource(R.string.cancel), true, onDismiss)
            }
        }
    }
}

/** Consumes every pointer change until no pointer is pressed any more. */
suspend fun AwaitPointerEventScope.consumeUntilUp() {
    // Only the changes in each event are checked: the loop ends after consuming the first event in
    // which none of them is pressed.
    do {
        val event = awaitPointerEvent(PointerEventPass.Main)
        event.changes.forEach { it.consume() }
    } while (event.changes.any { it.pressed })
}

fun DrawScope.drawCropFrame(box: Rect, activeEdge: CropHandle?) {
    // The outline colour layer is grown by OutlineWidth on every side, and the white layer drawn
    // over it is not grown, leaving a thin dark halo around each white shape.
    drawFrameLayer(box, activeEdge, OutlineColor, OutlineWidth.toPx())
    drawFrameLayer(box, activeEdge, Foreground, 0f)
}

fun DrawScope.drawRotationDial(dialRect: Rect, angle: Float, textMeasurer: TextMeasurer) {
    val arrowDepth = 8.dp.toPx()
    val arrowGap = 6.dp.toPx()
    val arrowWidth = 8.dp.toPx() * sqrt(2f)
    // Half of the 80 degree arc, so the sagitta is radius times (1 - cos 40°) ≈ 0.234 radius. At
    // density 3 the sagitta is 180 - 24 - 18 = 138 px and the radius is about 590 px, giving a
    // chord of 758 px. On a 648 px dial that is too wide, so the radius becomes 324 / sin 40° ≈
    // 504 and the sagitta about 118.
    val halfSpan = Math.toRadians(40.0)
    // The arc spans 80 degrees; shrink its radius when that would be wider than the dial.
    var sagitta = dialRect.bottom - dialRect.top - arrowDepth - arrowGap
    var radius = (sagitta / (1 - cos(halfSpan))).toFloat()
    if (sin(halfSpan) * (radius * 2) > dialRect.right - dialRect.left) {
        radius = ((dialRect.right - dialRect.left) / 2 / sin(halfSpan)).toFloat()
        sagitta = (radius - cos(halfSpan) * radius).toFloat()
    }
    val arcTop = dialRect.top + sagitta
    // The centre sits one radius above arcTop, so angle 0 lands on arcTop at the lowest point of
    // the arc, and ±40° rises to the dial's top edge.
    val center = Offset(dialRect.center.x, arcTop - radius)
    val minorTick = 1.dp.toPx()
    val majorTick = 2.dp.toPx()
    val labelInset = 10.dp.toPx()
    val labelStyle = textP6medium.copy(color = DialColor, fontSize = 12.sp, lineHeight = 15.sp)
    clipRect(dialRect.left, dialRect.top, dialRect.right, dialRect.bottom) {
        // One tick every 2 degrees, a larger one every 10 degrees.
        for (i in 0 until 180) {
            // Kotlin's % keeps the sign, so both corrections are needed to bring the result into
            // (-180, 180]. With angle -15, i = 100 gives 185 and then -175; with angle -200, i = 0
            // gives -200 and then 160.
            var tickAngle = (i * 2f + angle) % 360f
            if (tickAngle > 180f) tickAngle -= 360f
            if (tickAngle <= -180f) tickAngle += 360f
            // The 50 degree window is wider than the 80 degree arc, so marks just beyond its ends
            // are drawn and then cut off by the clip.
            if (abs(tickAngle) <= 50f) {
                drawCircle(
                    DialColor,
                    if (i % 5 == 0) majorTick else minorTick,
                    dialPoint(tickAngle, radius, center),
                )
            }
        }
        for (i in 0 until 36) {
            // Indices 0..18 become labels 0..180, and 19..35 become -170..-10.
            val label = (if (i > 18) i - 36 else i) * 10
            // The label angle is the current angle minus the label value, so whichever label
            // equals the current angle sits at 0, directly over the arrow.
            var labelAngle = (-label + angle) % 360f
            if (labelAngle > 180f) labelAngle -= 360f
            if (labelAngle <= -180f) labelAngle += 360f
            if (abs(labelAngle) <= 50f) {
                val position = dialPoint(labelAngle, radius - labelInset, center)
                val layout = textMeasurer.measure(label.toString(), labelStyle)
                // Each label is turned by its own angle around its centre so the text follows the
                // curve of the arc.
                rotate(labelAngle, position) {
                    drawText(
                        layout,
                        topLeft = position - Offset(layout.size.width / 2f, layout.size.height / 2f),
                    )
                }
            }
        }
    }
    // The triangle's tip points up at the 0 degree point of the arc, marking the current angle;
    // its base is 8 dp × √2 wide and 8 dp below the tip.
    val arrowTop = arcTop + arrowGap
    val arrow = Path()
    arrow.moveTo(dialRect.center.x, arrowTop)
    val halfArrowWidth = arrowWidth / 2
    val arrowBottom = arrowTop + arrowDepth
    arrow.lineTo(dialRect.center.x - halfArrowWidth, arrowBottom)
    arrow.lineTo(dialRect.center.x + halfArrowWidth, arrowBottom)
    arrow.close()
    drawPath(arrow, DialColor)
}

/** Draws [lineCount] evenly spaced lines each way; with [minorLines] only every third line is bright. */
fun DrawScope.drawGrid(box: Rect, lineCount: Int, minorLines: Boolean) {
    val lineWidth = 1.dp.toPx()
    // The shadow is 3 dp at 1 dp lines: one outline width on each side of the line.
    val shadowWidth = OutlineWidth.toPx() * 2 + lineWidth
    val right = box.right
    val bottom = box.bottom
    val top = box.top
    clipRect(box.left, top, right, bottom) {
        // First pass draws the shadow, second the lines.
        for (pass in 0 until 2) {
            for (line in 1..lineCount) {
                val minor = minorLines && line % 3 != 0
                val color = if (pass == 0) OutlineColor else if (minor) GridSecondary else Foreground
                val width = if (pass == 0) shadowWidth else lineWidth
                val fraction = line.toFloat()
                // Lines split each side into lineCount + 1 parts: with 2 lines on a 300 px tall
                // box, the horizontal lines fall at 100 and 200 px below its top.
                val parts = (lineCount + 1).toFloat()
                val y = (bottom - top) * fraction / parts + top
                val left = box.left
                val x = (right - left) * fraction / parts + left
                drawLine(color, Offset(left, y), Offset(right, y), width)
                drawLine(color, Offset(x, top), Offset(x, bottom), width)
            }
        }
    }
}

fun cropGeometry(image: Bitmap, width: Float, height: Float, density: Density): CropGeometry {
    // Example at density 3 on a 1080 x 1800 px canvas: padding 42 and dial height 180 give bounds
    // 42, 42, 1038, 1578.
    val padding = with(density) { ContentPadding.toPx() }
    // The max(minEdge, ...) bounds keep right and bottom at least 1 px past left and top, even
    // when the canvas is smaller than the padding and dial.
    val minEdge = 1f + padding
    val bounds = Rect(
        padding,
        padding,
        max(minEdge, width - padding),
        max(minEdge, height - padding - with(density) { DialHeight.toPx() }),
    )
    return CropGeometry(image.width.toFloat(), image.height.toFloat(), bounds, with(density) { MinBoxSize.toPx() })
}

/** Reports every move of [pointer] to [onMove] until it is lifted or gone. */
suspend fun AwaitPointerEventScope.trackPointer(pointer: PointerInputChange, onMove: (Offset) -> Unit) {
    while (true) {
        // Only the change with the tracked pointer's id is considered; other pointers in the same
        // event are neither reported nor consumed here.
        val change = awaitPointerEvent(PointerEventPass.Main).changes.firstOrNull { it.id == pointer.id }
        if (change == null || !change.pressed) return
        val position = change.position
        // Events without movement are not reported but are still consumed.
        if (position != change.previousPosition) {
            onMove(position)
        }
        change.consume()
    }
}

/** Draws the frame outline, corner and edge handles, grown by [outset] on every side. */
fun DrawScope.drawFrameLayer(box: Rect, activeEdge: CropHandle?, color: Color, outset: Float) {
    val lineWidth = 1.dp.toPx()
    val handleThickness = 3.dp.toPx()
    val cornerLength = 20.dp.toPx()
    val edgeHandleLength = 30.dp.toPx()
    val edgeThickness = 2.dp.toPx()
    val top = box.top
    // The outline lies one line width outside the box on every side.
    val outline = Rect(box.left - lineWidth, top - lineWidth, box.right + lineWidth, box.bottom + lineWidth)
    val half = lineWidth / 2
    // The stroke is centred on a path inset by half a line, so at outset 0 it covers exactly the 1
    // dp ring outside the box, and a larger outset widens it equally inwards and outwards.
    drawRect(
        color,
        outline.topLeft + Offset(half, half),
        Size(outline.right - outline.left - lineWidth, outline.bottom - outline.top - lineWidth),
        style = Stroke(2 * outset + lineWidth),
    )
    val left = box.left
    val right = box.right
    val bottom = box.bottom
    // Top and left bars start one handle thickness outside the box, and right and bottom bars
    // start at the box edge, so all corner pieces lie outside the outline.
    val handleLeft = left - handleThickness
    val handleTop = top - handleThickness
    drawBar(color, outset, handleLeft, handleTop, cornerLength, handleThickness)
    drawBar(color, outset, handleLeft, handleTop, handleThickness, cornerLength)
    val rightCornerLeft = right + handleThickness - cornerLength
    drawBar(color, outset, rightCornerLeft, handleTop, cornerLength, handleThickness)
    drawBar(color, outset, right, handleTop, handleThickness, cornerLength)
    drawBar(color, outset, rightCornerLeft, bottom, cornerLength, handleThickness)
    val bottomCornerTop = bottom + handleThickness - cornerLength
    drawBar(color, outset, right, bottomCornerTop, handleThickness, cornerLength)
    drawBar(color, outset, handleLeft, bottom, cornerLength, handleThickness)
    drawBar(color, outset, handleLeft, bottomCornerTop, handleThickness, cornerLength)
    // Edge handles are 30 dp bars centred on each side.
    val halfEdgeHandle = edgeHandleLength / 2
    drawBar(color, outset, box.center.x - halfEdgeHandle, handleTop, edgeHandleLength, handleThickness)
    drawBar(color, outset, right, box.center.y - halfEdgeHandle, handleThickness, edgeHandleLength)
    drawBar(color, outset, box.center.x - halfEdgeHandle, bottom, edgeHandleLength, handleThickness)
    drawBar(color, outset, handleLeft, box.center.y - halfEdgeHandle, handleThickness, edgeHandleLength)
    // The edge being dragged gets a 2 dp bar along the full length of that side of the outline,
    // inside it.
    when (activeEdge) {
        CropHandle.Top -> drawBar(
            color, outset, outline.left, outline.top, outline.right - outline.left, edgeThickness,
        )
        CropHandle.Bottom -> drawBar(
            color, outset, outline.left, outline.bottom - edgeThickness, outline.right - outline.left, edgeThickness,
        )
        CropHandle.Left -> drawBar(
            color, outset, outline.left, outline.top, edgeThickness, outline.bottom - outline.top,
        )
        CropHandle.Right -> drawBar(
            color, outset, outline.right - edgeThickness, outline.top, edgeThickness, outline.bottom - outline.top,
        )
        else -> Unit
    }
}

fun DrawScope.drawBar(color: Color, outset: Float, left: Float, top: Float, width: Float, height: Float) {
    // Each side grows by outset, so the width and height grow by twice outset; at outset 0 this is
    // the plain rectangle.
    val grow = 2 * outset
    drawRect(color, Offset(left - outset, top - outset), Size(width + grow, height + grow))
}

/** The point at [angle] degrees on a circle of [radius] around [center], 0 pointing down. */
fun dialPoint(angle: Float, radius: Float, center: Offset): Offset {
    // Positive angles move the point left, so 90 degrees gives (center.x - radius, center.y).
    val radians = Math.toRadians(angle.toDouble())
    val x = center.x - (sin(radians) * radius).toFloat()
    val y = center.y + (cos(radians) * radius).toFloat()
    return Offset(x, y)
}

/**
 * A translucent white fill with a border fading from 0.32 to 0.08 alpha from top to bottom, both
 * clipped to the given shape.
 */
fun Modifier.glassChip(shape: Shape): Modifier =
    clip(shape)
        .background(Color.White.copy(alpha = 0.15f))
        .border(
            1.dp,
            Brush.verticalGradient(
                listOf(Color.White.copy(alpha = 0.32f), Color.White.copy(alpha = 0.08f)),
            ),
            shape,
        )
