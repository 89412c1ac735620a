package gartevo.sketchar.onboarding.v4.beginner

import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin
import kotlin.math.sqrt
import gartevo.sketchar.R
import gartevo.sketchar.engine.brush.compose.surface.SurfaceView
import gartevo.sketchar.onboarding.ui.shared.SimplePageBG
import gartevo.sketchar.onboarding.v4.shared.GreenArrowButton
import gartevo.sketchar.ui.noGlitchClickable
import gartevo.sketchar.shared.ui.sketcharARBlueColor

/**
 * The recording canvas side never exceeds this many pixels, whatever the screen size.
 */
private const val CANVAS_SIDE_PX_CAP = 720

// Tutorial hand sprite geometry. The tip offset anchors the sprite's
// pencil tip on the traced path.
private const val TUTORIAL_HAND_WIDTH_DP = 107f
private const val TUTORIAL_HAND_HEIGHT_DP = 179f
private const val TUTORIAL_HAND_TIP_X_DP = 41f
private const val TUTORIAL_HAND_TIP_Y_DP = 2f

// Progress bar palette: unfilled track and filled segments.
private val StepProgressTrack = Color(0xFFD9D9D9)
private val StepProgressFill = sketcharARBlueColor

// Target shapes the tutorial hand sweeps along at steps 2 and 3.
// Hardcoded as normalized (nx, ny) pairs so the same numbers map to the
// same on-screen spot regardless of canvas resolution.
private val LEFT_EAR = listOf(
    0.309f to 0.388f,
    0.299f to 0.348f,
    0.288f to 0.307f,
    0.273f to 0.267f,
    0.289f to 0.258f,
    0.329f to 0.273f,
    0.367f to 0.290f,
    0.404f to 0.307f,
)
private val RIGHT_EAR = listOf(
    0.608f to 0.296f,
    0.648f to 0.272f,
    0.692f to 0.252f,
    0.736f to 0.234f,
    0.746f to 0.255f,
    0.726f to 0.298f,
    0.710f to 0.343f,
    0.701f to 0.390f,
)
private val LEFT_EYE = listOf(
    0.335f to 0.472f,
    0.341f to 0.457f,
    0.353f to 0.446f,
    0.368f to 0.439f,
    0.384f to 0.440f,
    0.399f to 0.445f,
    0.413f to 0.455f,
    0.419f to 0.469f,
)
// Step 3 shows one of left eye, nose or right eye, chosen by the active
// face feature.
private val NOSE = listOf(
    0.431f to 0.530f,
    0.470f to 0.555f,
    0.509f to 0.526f,
    0.525f to 0.493f,
    0.475f to 0.500f,
    0.496f to 0.544f,
    0.540f to 0.563f,
    0.572f to 0.526f,
)
private val RIGHT_EYE = listOf(
    0.572f to 0.484f,
    0.576f to 0.464f,
    0.588f to 0.449f,
    0.605f to 0.438f,
    0.625f to 0.437f,
    0.643f to 0.445f,
    0.659f to 0.457f,
    0.672f to 0.471f,
)

// Step 4 coloring tutorial: a 7-point zigzag across the middle of the canvas.
private val COLORING_PATH = List(7) { i ->
    val nx = if (i % 2 == 0) 0.36f else 0.64f
    // ny runs 0.36 to 0.66 in steps of 0.05 while nx alternates 0.36 / 0.64. For example, i = 0 is
    // (0.36, 0.36) and i = 6 is (0.36, 0.66).
    val ny = 0.36f + i * 0.30f / 6f
    nx to ny
}

@Composable
private fun rememberDrawingLessonViewModel(): DrawingLessonViewModel {
    val context = LocalContext.current
    // This page must be hosted in a ComponentActivity; the cast throws otherwise.
    val activity = context as ComponentActivity
    val density = activity.resources.displayMetrics.widthPixels
    val screenH = activity.resources.displayMetrics.heightPixels
    // Cap the recording canvas side.
    val canvasSize = minOf(CANVAS_SIDE_PX_CAP, minOf(density, screenH))
    val factory = DrawingLessonViewModelFactory(
        activity = activity,
        canvasSidePx = canvasSize,
        screenWidthPx = density,
        screenHeightPx = screenH,
    )
    // Scoped to the activity, so DrawingLessonBackground and DrawingLessonPage share one instance;
    // the factory is only used when that instance is first created.
    return viewModel(
        viewModelStoreOwner = activity,
        factory = factory,
    )
}

@Composable
fun DrawingLessonBackground() {
    val activity = LocalContext.current as Activity
    val density = LocalDensity.current.density
    val width = activity.resources.displayMetrics.widthPixels
    val height = activity.resources.displayMetrics.heightPixels
    // Shorter screen side in dp, times 0.25. Example: 1080 px at density 2.75 is about 393 dp, so
    // the radius is about 98 dp.
    val radiusDp = (min(width, height) / density) * 0.25f
    val viewModel = rememberDrawingLessonViewModel()
    // Only the canvas surface + tutorial hand live on this layer; the
    // titles are rendered by [DrawingLessonPage].
    LaunchedEffect(Unit) {
        // Attach the drawing surface as soon as this layer is composed.
        viewModel.startLesson()
    }

    val step by viewModel.currentStep
    val stroke by viewModel.strokesInStep
    val isLoading by viewModel.isLoading
    val currentEarIndex by viewModel.currentEarIndex
    val currentFaceFeature by viewModel.currentFaceFeature

    Box(modifier = Modifier.fillMaxSize()) {
        SurfaceView(
            surfaceViewAppCallback = viewModel.surfaceViewHelper.surfaceCallback,
            touchHelperCallback = viewModel.touchHelper.listener,
            modifier = Modifier.fillMaxSize(),
        )
        // The tutorial hand shows until the user draws the current target,
        // and is hidden while validation runs.
        val gateHandOnStencil = !isLoading && when (step) {
            // The hand shows only while the stroke count equals the index of the current target,
            // so it returns for each ear or feature in turn.
            2 -> stroke == currentEarIndex
            3 -> stroke == currentFaceFeature
            // Steps 1 and 4 show the hand only before the first stroke.
            1, 4 -> stroke == 0
            else -> false
        }
        if (gateHandOnStencil) {
            when (step) {
                1 -> TutorialHandOverlay(
                    radiusDp = radiusDp,
                    modifier = Modifier.fillMaxSize(),
                )
                2 -> TutorialHandCanvasOverlay(
                    viewModel = viewModel,
                    target = if (currentEarIndex == 0) LEFT_EAR else RIGHT_EAR,
                    modifier = Modifier.fillMaxSize(),
                )
                3 -> TutorialHandCanvasOverlay(
                    viewModel = viewModel,
                    target = when (currentFaceFeature) {
                        0 -> LEFT_EYE
                        1 -> NOSE
                        else -> RIGHT_EYE
                    },
                    modifier = Modifier.fillMaxSize(),
                )
                4 -> TutorialHandCanvasOverlay(
                    viewModel = viewModel,
                    target = COLORING_PATH,
                    traceDurationMs = 2800,
                    modifier = Modifier.fillMaxSize(),
                )
            }
        }
    }
}

@Composable
fun DrawingLessonPage(
    onNextClick: () -> Unit,
) {
    val viewModel = rememberDrawingLessonViewModel()
    val coroutineScope = rememberCoroutineScope()
    val step by viewModel.currentStep
    val totalSteps = viewModel.getLastStepIndex()
    val stroke by viewModel.strokesInStep
    val isLoading by viewModel.isLoading

    Box(modifier = Modifier.fillMaxSize()) {
        // Foreground content: step progress and slide title.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.TopCenter),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(modifier = Modifier.height(24.dp))
            // No bars are drawn when there are no steps.
            if (totalSteps > 0) {
                StepProgressBar(
                    current = step,
                    total = totalSteps,
                    modifier = Modifier.fillMaxWidth(fraction = 0.85f),
                )
            }
            // Title slot. Shows the per-step title, or the analyzing title
            // while [isLoading] is true after something has been drawn.
            val showAnalyzing = isLoading && stroke > 0
            val titleText = if (showAnalyzing) {
                stringResource(R.string.onboarding_v4_drawing_lesson_analyzing_title)
            } else {
                stepTitle(step)
            }
            // The title shows only before the first stroke or while analyzing, so it disappears
            // once drawing starts.
            val showTitle = titleText != null && (stroke == 0 || showAnalyzing)
            if (showTitle && titleText != null) {
                Spacer(modifier = Modifier.height(40.dp))
                Text(
                    text = titleText,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 17.dp),
                    color = Color.Black,
                    fontSize = 24.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center,
                )
                // At step 1 an arrow sprite sits below the title, shifted
                // left of center.
                if (step == 1 && !showAnalyzing) {
                    Spacer(modifier = Modifier.height(28.dp))
                    Image(
                        painter = painterResource(R.drawable.onboarding_v4_tutorial_arrow),
                        contentDescription = null,
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .offset(x = (-60).dp)
                            .size(width = 40.dp, height = 120.dp),
                    )
                }
            }
        }

        // Color palette for the coloring step, hidden while validation runs.
        if (step == 4 && !isLoading) {
            // The selected color is read on each recomposition, so the ring follows selectColor.
            ColoringPalette(
                colors = viewModel.coloringPalette,
                selected = viewModel.selectedColor.value,
                onSelect = viewModel::selectColor,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 135.dp),
            )
        }

        // Green arrow pops in once something has been drawn on steps
        // other than 2 and 3.
        val showArrow = step != 2 && step != 3 && stroke > 0
        androidx.compose.animation.AnimatedVisibility(
            visible = showArrow,
            modifier = Modifier.align(Alignment.BottomCenter),
        ) {
            // Inside AnimatedVisibility `this` is the visibility scope, so the outer BoxScope is
            // named explicitly.
            with(this@Box) {
                GreenArrowButton {
                    // The next step, or after the last one the scored result and the next page.
                    if (!viewModel.advanceStep()) coroutineScope.launch {
                        viewModel.finishExam()
                        onNextClick()
                    }
                }
            }
        }

        // Undo refresh button — sits to the left of the green arrow whenever
        // the canvas has any stroke to undo.
        androidx.compose.animation.AnimatedVisibility(
            visible = viewModel.canUndo.value,
            modifier = Modifier.align(Alignment.BottomCenter),
        ) {
            // The full-width wrapper makes the -88 dp offset relative to the screen center, left
            // of where the green arrow sits.
            Box(modifier = Modifier.fillMaxWidth()) {
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(bottom = 29.dp)
                        .offset(x = (-88).dp)
                        .size(54.dp)
                        .background(Color(0xFFF7F7F7), RoundedCornerShape(18.dp))
                        .noGlitchClickable { viewModel.undo() },
                    contentAlignment = Alignment.Center,
                ) {
                    Image(
                        painter = painterResource(R.drawable.refresh_black),
                        contentDescription = null,
                        modifier = Modifier.size(26.dp),
                    )
                }
            }
        }

        // The spinner overlays the canvas during validation, when the hand and palette are hidden.
        if (isLoading) {
            CircularProgressIndicator(
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(48.dp),
                color = sketcharARBlueColor,
                strokeWidth = 3.dp,
            )
        }
    }
}

/**
 * Step 1 tutorial overlay: the hand slides in from below, circles around
 * the center with [radiusDp], slides back out, pauses, and repeats.
 */
@Composable
private fun TutorialHandOverlay(
    radiusDp: Float,
    modifier: Modifier = Modifier,
) {
    Box(modifier = modifier) {
        val circleProgress = remember { Animatable(0f) }
        val entryOffset = remember { Animatable(1f) }
        LaunchedEffect(Unit) {
            // One loop is 500 + 3000 + 500 + 1500 = 5500 ms; the snaps reset both values so every
            // loop starts off-circle.
            while (true) {
                circleProgress.snapTo(0f)
                entryOffset.snapTo(1f)
                entryOffset.animateTo(targetValue = 0f, animationSpec = tween(durationMillis = 500))
                circleProgress.animateTo(targetValue = 1f, animationSpec = tween(durationMillis = 3000))
                entryOffset.animateTo(targetValue = 1f, animationSpec = tween(durationMillis = 500))
                delay(1500L)
            }
        }
        Image(
            painter = painterResource(R.drawable.onboarding_v4_tutorial_hand),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.Center)
                .offset {
                    // At progress 0, sin is 0 and cos is 1, so the hand starts directly below the
                    // center and moves right first, counterclockwise on screen.
                    val angle = circleProgress.value * 2f * PI
                    val x = radiusDp * sin(angle).toFloat()
                    val y = radiusDp * cos(angle).toFloat()
                    // entryOffset 1 pushes the hand 40 dp further down; 0 puts it on the circle.
                    val entry = entryOffset.value * 40f
                    IntOffset(
                        x = (x + 12.5f).dp.roundToPx(),
                        y = (y + 87.5f + entry).dp.roundToPx(),
                    )
                }
                .size(width = TUTORIAL_HAND_WIDTH_DP.dp, height = TUTORIAL_HAND_HEIGHT_DP.dp),
        )
    }
}

/**
 * Per-step slide title shown under the step progress bar. Returns null
 * for steps outside 1..4.
 */
@Composable
private fun stepTitle(step: Int): String? = when (step) {
    1 -> stringResource(R.string.onboarding_v4_drawing_lesson_title)
    2 -> stringResource(R.string.onboarding_v4_drawing_lesson_ears_title)
    3 -> stringResource(R.string.onboarding_v4_drawing_lesson_face_title)
    4 -> stringResource(R.string.onboarding_v4_drawing_lesson_coloring_title)
    else -> null
}

/**
 * Path-tracing tutorial overlay for steps 2 to 4 — the pencil hand moves
 * from a "rest" pose below the path to the first point of [target],
 * walks the path, then walks back out to rest and pauses.
 *
 * Targets and rest positions are normalized [0, 1] canvas coordinates
 * so the animation reads correctly on any device — the same numbers
 * map to the same on-screen spot regardless of canvas pixel size.
 */
@Composable
internal fun TutorialHandCanvasOverlay(
    viewModel: DrawingLessonViewModel,
    target: List<Pair<Float, Float>>,
    traceDurationMs: Int = 1500,
    modifier: Modifier = Modifier,
) {
    LocalDensity.current.density
    val start = target.first()
    // Rest pose 0.25 below the first point of the path, anchored on the
    // pencil tip via the dp-offset below.
    val rest = remember(target) { start.first to (start.second + 0.25f) }
    // One full cycle: rest → traceTarget → rest, then idles before the
    // cycle repeats. The whole sequence is keyed off a 0..1 progress
    // ticker so the path function and the entry/exit cases share a
    // single source of truth.
    val traceMs = traceDurationMs.toFloat()
    val entryMs = 350f
    val exitMs = 350f
    val pauseMs = 900f
    val totalMs = traceMs + entryMs + exitMs + pauseMs

    Box(modifier = modifier) {
        val progress = remember(target) { Animatable(0f) }
        // Keyed on target, so switching ear or face feature restarts the cycle from rest instead
        // of resuming mid-trace.
        LaunchedEffect(target) {
            progress.snapTo(0f)
            while (true) {
                progress.animateTo(
                    targetValue = 1f,
                    animationSpec = tween(durationMillis = totalMs.toInt(), easing = LinearEasing),
                )
                progress.snapTo(0f)
            }
        }
        Image(
            painter = painterResource(R.drawable.onboarding_v4_tutorial_hand),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.TopStart)
                .offset {
                    // Phases by elapsed ms. With the default 1500 ms trace the cycle is 3100 ms:
                    // entry 0–350, trace 350–1850, exit 1850–2200, idle at rest 2200–3100. Step 4
                    // (2800 ms trace) runs 4400 ms.
                    val t = progress.value * totalMs
                    val norm = when {
                        t < entryMs -> lerp(rest, start, t / entryMs)
                        t < entryMs + traceMs -> pathNormTip((t - entryMs) / traceMs, target)
                        t < entryMs + traceMs + exitMs ->
                            lerp(target.last(), rest, (t - entryMs - traceMs) / exitMs)
                        else -> rest
                    }
                    // Until the view model can map canvas coordinates, the hand is parked at the
                    // box's top-left corner.
                    val tipScreen = viewModel.toTexturePoint(norm.first, norm.second)
                        ?: return@offset IntOffset.Zero
                    // Subtract the tip offset so the pencil tip, not the sprite's top-left corner,
                    // lands on the mapped point.
                    IntOffset(
                        x = (tipScreen.first - TUTORIAL_HAND_TIP_X_DP.dp.toPx()).toInt(),
                        y = (tipScreen.second - TUTORIAL_HAND_TIP_Y_DP.dp.toPx()).toInt(),
                    )
                }
                .size(width = TUTORIAL_HAND_WIDTH_DP.dp, height = TUTORIAL_HAND_HEIGHT_DP.dp),
        )
    }
}

/** Walks [path] from start to end as a polyline by t in [0, 1]. */
private fun pathNormTip(t: Float, path: List<Pair<Float, Float>>): Pair<Float, Float> {
    // A single-point path returns that point; an empty path throws from first().
    if (path.size < 2) return path.first()
    val segLengths = FloatArray(path.size - 1) { i ->
        val (ax, ay) = path[i]
        val (bx, by) = path[i + 1]
        val dx = bx - ax
        val dy = by - ay
        sqrt(dx * dx + dy * dy)
    }
    val total = segLengths.sum()
    // All points coincide, so there is no length to walk along.
    if (total == 0f) return path.first()
    // Distance along the path, not index: with segment lengths 3 and 1 and t = 0.5, target is 2,
    // so the tip sits 2/3 of the way along the first segment.
    var target = t.coerceIn(0f, 1f) * total
    for (i in segLengths.indices) {
        // The last segment always takes the remainder, so float rounding that leaves target a hair
        // above the summed length still returns a point on the path.
        if (target <= segLengths[i] || i == segLengths.lastIndex) {
            // A zero-length segment (repeated point) would divide by zero; its start point is used
            // instead.
            val frac = if (segLengths[i] == 0f) 0f else target / segLengths[i]
            return lerp(path[i], path[i + 1], frac)
        }
        target -= segLengths[i]
    }
    return path.last()
}

private fun lerp(a: Pair<Float, Float>, b: Pair<Float, Float>, k: Float): Pair<Float, Float> =
    a.first + (b.first - a.first) * k to a.second + (b.second - a.second) * k

/**
 * Segmented step progress — one rounded bar per step, filled up to the
 * active step. Bars share width equally so the row scales with whatever
 * [modifier] gives it.
 */
@Composable
internal fun StepProgressBar(
    current: Int,
    total: Int,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.height(6.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.Top,
    ) {
        for (i in 0 until total) {
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxSize()
                    .clip(RoundedCornerShape(3.dp))
                    .background(if (i < current) StepProgressFill else StepProgressTrack),
            )
        }
    }
}

/**
 * Color tray shown at step 4: circular swatches in a [Row] with a
 * 12 dp gap. The selected color gets a 2 dp white ring.
 *
 * The ring is applied before `padding(3.dp)` and the clip, so it is
 * drawn around the padded, clipped swatch.
 */
@Composable
private fun ColoringPalette(
    colors: List<Int>,
    selected: Int,
    onSelect: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    val bubbleSize = 50.dp
    val ringWidth = 2.dp
    val bubblePadding = 3.dp
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        for (color in colors) {
            // Selection compares color values, so duplicate entries in the palette would all show
            // the ring.
            val isActive = color == selected
            val swatch = Modifier
                .size(bubbleSize)
                .then(
                    if (isActive) Modifier.border(ringWidth, Color.White, CircleShape)
                    else Modifier,
                )
                .padding(bubblePadding)
                .clip(CircleShape)
                .background(Color(color))
            Box(modifier = swatch.noGlitchClickable { onSelect(color) })
        }
    }
}

@Preview
@Composable
private fun DrawingLessonPagePreview() {
    // The white page background stands in for the drawing layer, which is not part of this
    // preview.
    Box(modifier = Modifier.fillMaxSize()) {
        SimplePageBG(Color.White)
        DrawingLessonPage(onNextClick = {})
    }
}
