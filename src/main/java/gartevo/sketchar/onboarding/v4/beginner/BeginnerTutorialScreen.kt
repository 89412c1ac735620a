/*
 * Draws the beginner drawing lesson in two layers. TutorialContent shows the drawing surface and
 * an animated hand hint for the current step. LessonScreen overlays the progress bar, the title,
 * the colour palette, the next and undo controls and a spinner. Both layers get the same
 * activity-scoped DrawingLessonViewModel through obtainViewModel and recompose from its state:
 * step, strokes drawn in the step, loading flag, ear and face-feature indexes. Hand paths are
 * lists of canvas fractions that the view model maps to screen pixels, and the next button either
 * advances the step or scores the drawing before calling onNextClick.
 */
package gartevo.sketchar.onboarding.v4.beginner

import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.compose.animation.AnimatedVisibility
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import kotlin.math.min
import kotlin.math.roundToInt
import kotlinx.coroutines.launch
import gartevo.sketchar.R
import gartevo.sketchar.navigation.content.NavContentColors
import gartevo.sketchar.shared.ui.AccentColor
import gartevo.sketchar.shared.ui.throttledClickable
import gartevo.sketchar.engine.brush.compose.surface.ComposeSurface
import gartevo.sketchar.onboarding.v4.shared.GreenArrowButton

private val StepProgressFill: Color = AccentColor

/**
 * Drawing canvas of the beginner lesson with the per-step hand hint
 * shown on top of it while the current step waits for a stroke.
 */
@Composable
fun TutorialContent() {
    // The composition's context must be an Activity; otherwise this cast throws
    // ClassCastException.
    val activity = LocalContext.current as Activity
    // The display size is divided by density to get dp, and then a quarter of it is kept. For
    // example, 1080 by 2400 px at density 3 gives 360 dp times 0.25, which is 90 dp.
    // PulsingHandHint uses this value as its slide distance.
    val scale = LocalDensity.current.density
    val screenWidth = (minOf(
        activity.resources.displayMetrics.widthPixels,
        activity.resources.displayMetrics.heightPixels
    ) / scale) * 0.25f
    // This is the same instance that LessonScreen gets, so strokes drawn here drive the overlay's
    // state.
    val viewModel = obtainViewModel()
    // startLesson runs once for as long as this composable stays in composition.
    LaunchedEffect(Unit) {
        viewModel.startLesson()
    }
    // Reading these State values through delegation makes this composable recompose whenever the
    // view model changes them.
    val isLoading by viewModel.isLoading
    val step by viewModel.currentStep
    val earIndex by viewModel.currentEarIndex
    val strokesInStep by viewModel.strokesInStep
    val faceFeature by viewModel.currentFaceFeature

    Box(modifier = Modifier.fillMaxSize()) {
        ComposeSurface(
            helper = viewModel.surfaceViewHelper,
            touchHelper = viewModel.touchHelper,
            modifier = Modifier.fillMaxSize(),
        )

        // Step-specific hint overlay, only while the step still expects its next stroke.
        if (!isLoading && when (step) {
                // Step 1 hints only before the first stroke.
                1 -> strokesInStep == 0
                // In step 2 the hint shows while the stroke count equals the ear index, so it
                // shows only while the pointed-at ear is still undrawn. For example, ear index 1
                // with one stroke shows the right-ear hint.
                2 -> strokesInStep == earIndex
                // This works like the ears step. Each face feature gets its hint only while the
                // stroke count equals the feature index.
                3 -> strokesInStep == faceFeature
                // The colouring step hints only before its first stroke.
                4 -> strokesInStep == 0
                else -> false
            }
        ) {
            // The outer condition is false for any other step, so only these four branches can
            // run.
            when (step) {
                1 ->
                    PulsingHandHint(
                        offsetDp = screenWidth,
                        modifier = Modifier.fillMaxSize(),
                    )
                // Ear index 0 selects the left ear and any other value selects the right ear.
                // Changing the path restarts the animation, because AnimatedHandPath keys its
                // state on the path.
                2 ->
                    AnimatedHandPath(
                        viewModel = viewModel,
                        path = if (earIndex == 0) LEFT_EAR
                        else RIGHT_EAR,
                        modifier = Modifier.fillMaxSize(),
                    )
                3 ->
                    AnimatedHandPath(
                        viewModel = viewModel,
                        path = when (faceFeature) {
                            // Feature 0 is the left eye, 1 is the nose, and any other value falls
                            // to the right eye.
                            0 -> LEFT_EYE
                            1 -> NOSE
                            else -> RIGHT_EYE
                        },
                        modifier = Modifier.fillMaxSize(),
                    )
                // The seven-point zigzag gets a longer hold time, so the hand crosses it more
                // slowly than the 1500 ms default.
                4 ->
                    AnimatedHandPath(
                        viewModel = viewModel,
                        path = COLORING_PATH,
                        holdDurationMs = 2800,
                        modifier = Modifier.fillMaxSize(),
                    )
            }
        }
    }
}

/**
 * Lesson overlay: step progress bar, step title, colour palette,
 * the next and undo controls and the loading spinner.
 */
@Composable
fun LessonScreen(
    onNextClick: () -> Unit,
) {
    val viewModel = obtainViewModel()
    // This scope is cancelled when LessonScreen leaves composition. A finishExam still running at
    // that moment would be cancelled before onNextClick is reached.
    val coroutineScope = rememberCoroutineScope()
    val step by viewModel.currentStep
    // This is a plain call rather than a State read, so it is re-read on each recomposition. The
    // progress bar is hidden when it returns 0 or less.
    val lastStepIndex = viewModel.getLastStepIndex()
    val strokesInStep by viewModel.strokesInStep
    val isLoading by viewModel.isLoading

    Box(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.TopCenter),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(modifier = Modifier.height(24.dp))
            if (lastStepIndex > 0) {
                StepProgressBar(
                    current = step,
                    total = lastStepIndex,
                    modifier = Modifier.fillMaxWidth(0.85f),
                )
            }

            // Loading with at least one stroke means a drawn stroke is being analysed. Loading
            // with zero strokes is the initial load, which shows only the spinner.
            val isAnalyzing = isLoading && strokesInStep > 0
            // The analysing title takes priority over the step titles. Steps outside 1 to 4 get
            // null, so no title is shown.
            val heading: Int? =
                when {
                    isAnalyzing -> R.string.onboarding_v4_drawing_lesson_analyzing_title

                    step == 1 ->
                        R.string.onboarding_v4_drawing_lesson_title

                    step == 2 ->
                        R.string.onboarding_v4_drawing_lesson_ears_title

                    step == 3 ->
                        R.string.onboarding_v4_drawing_lesson_face_title

                    step == 4 ->
                        R.string.onboarding_v4_drawing_lesson_coloring_title

                    else -> null
                }

            // The title disappears once the user starts drawing in a step and reappears only while
            // that drawing is analysed.
            val showTitle = (strokesInStep == 0 || isAnalyzing)
            if (showTitle && heading != null) {
                Spacer(modifier = Modifier.height(40.dp))

                androidx.compose.material.Text(
                    text = androidx.compose.ui.res.stringResource(id = heading),
                    color = gartevo.sketchar.navigation.content.NavContentColors.black,
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.fillMaxWidth()
                        .padding(horizontal = 17.dp),
                )

                // The guide arrow belongs to the step 1 title only, and it is suppressed while
                // analysing.
                if (step == 1 && !isAnalyzing) {
                    Spacer(modifier = Modifier.height(28.dp))
                    Image(
                        painter = androidx.compose.ui.res.painterResource(
                            id = R.drawable.onboarding_v4_tutorial_arrow,
                        ),
                        contentDescription = null,
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .offset(x = (-60).dp)
                            .size(40.dp, 120.dp),
                    )
                }
            }
        }

        // Colour palette of the colouring step.
        if (step == 4 && !isLoading) {
            // StepSelector compares selectedIndex with each colour value, so the selected colour
            // value itself is passed here, not a list position.
            StepSelector(
                colors = viewModel.coloringPalette,
                selectedIndex = viewModel.selectedColor.value,
                onSelect = { color -> viewModel.selectColor(color) },
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 135.dp),
            )
        }

        // Steps 2 and 3 never show the next button. The other steps show it once at least one
        // stroke exists in the step.
        val showNextButton = step != 2 && step != 3 && strokesInStep > 0
        AnimatedVisibility(
            visible = showNextButton,
            modifier = Modifier.align(Alignment.BottomCenter),
        ) {
            GreenArrowButton {
                // While a step is left the lesson advances to it. After the last one the final
                // drawing is scored first (finishExam), then the page moves on.
                if (!viewModel.advanceStep()) coroutineScope.launch {
                    viewModel.finishExam()
                    onNextClick()
                }
            }
        }

        // Sits at the same bottom anchor as the next button and is visible whenever the view model
        // reports something to undo.
        AnimatedVisibility(
            visible = viewModel.canUndo.value,
            modifier = Modifier.align(Alignment.BottomCenter),
        ) {
            // Left of the next button.
            Box(
                modifier = Modifier
                    .padding(bottom = 29.dp)
                    .offset(x = (-88).dp)
                    .size(54.dp)
                    .background(Color(0xFFF7F7F7), RoundedCornerShape(18.dp))
                    .throttledClickable { viewModel.undo() },
                contentAlignment = Alignment.Center,
            ) {
                Image(painterResource(R.drawable.refresh_black), null, Modifier.size(26.dp))
            }
        }

        // The spinner is declared last, so it draws above every other layer of this Box.
        if (isLoading) {
            CircularProgressIndicator(
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(48.dp),
                color = AccentColor,
                strokeWidth = 3.dp,
            )
        }
    }
}


/**
 * Row of round colour swatches; the swatch matching [selectedIndex]
 * gets a border.
 */
@Composable
fun StepSelector(
    colors: List<Int>,
    selectedIndex: Int,
    onSelect: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The swatches are centred with 12 dp between them, and the row takes the caller's modifier
    // first.
    Row(
        modifier = modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Each entry is an ARGB int passed to Color(Int). It also serves as the selection key and
        // as the value handed to onSelect.
        colors.forEach { color ->
            val selected = color == selectedIndex
            Box(
                modifier = Modifier
                    .size(50.dp)
                    .let {
                        // The border is drawn on the full 50 dp box before padding. Padding of 3
                        // dp then shrinks the filled circle to 44 dp, which leaves a 1 dp gap
                        // inside the 2 dp ring.
                        if (selected) it
                            .border(
                                2.dp,
                                gartevo.sketchar.navigation.content.NavContentColors.white,
                                CircleShape,
                            )
                        else it
                    }
                    .padding(3.dp)
                    .clip(CircleShape)
                    .background(Color(color))
                    .throttledClickable { onSelect(color) },
            )
        }
    }
}

// ----- Hand-path animators -----

/**
 * Moves the hand sprite from a point below the path onto it, along the
 * path during [holdDurationMs] and back, followed by a 900 ms pause.
 */
@Composable
fun AnimatedHandPath(
    viewModel: DrawingLessonViewModel,
    path: List<Pair<Float, Float>>,
    holdDurationMs: Int = 1500,
    modifier: Modifier = Modifier,
) {
    LocalDensity.current.density
    // Start point sits 0.25 of the canvas height below the first path point. Coordinates are
    // canvas fractions, so it falls off the canvas if the first y is above 0.75.
    val startPoint = remember(path) {
        val first = path.first()
        Pair(first.first, first.second + 0.25f)
    }
    val entranceMs = 350f
    val exitMs = 350f
    val holdMs = holdDurationMs.toFloat()
    // The timeline is entrance, hold, exit and a 900 ms rest. With the default hold this gives 350
    // + 1500 + 350 + 900 = 3100 ms; with step 4's 2800 ms it gives 4400 ms.
    val totalMs = holdMs + entranceMs + exitMs + 900f

    Box(modifier = modifier) {
        // Keying on path creates a fresh Animatable at 0 for each new path. The tween runs once,
        // and after it ends the hand stays at startPoint.
        val progress = remember(path) { Animatable(0f) }
        LaunchedEffect(path) {
            progress.animateTo(1f, animationSpec = tween(totalMs.toInt(), easing = LinearEasing))
        }

        Image(
            painter = painterResource(R.drawable.onboarding_v4_tutorial_hand),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.TopStart)
                .offset {
                    // Progress is read inside the offset lambda, so the animation updates
                    // placement without recomposing this composable.
                    val elapsed = progress.value * totalMs
                    val point = when {
                        // During the entrance the hand moves linearly from startPoint to the first
                        // path point.
                        elapsed < entranceMs ->
                            interpolatePoint(startPoint, path.first(), elapsed / entranceMs)
                        elapsed < entranceMs + holdMs -> {
                            // The hold time is spread evenly over path segments. For example, with
                            // 8 points, a 1500 ms hold and elapsed 1100 ms, position is 750/1500 ×
                            // 7 = 3.5, so the hand is halfway between points 3 and 4. The
                            // coerceAtMost bound keeps index + 1 inside the list at the hold's
                            // end, and it needs at least two points.
                            val position = (elapsed - entranceMs) / holdMs * (path.size - 1)
                            val index = position.toInt().coerceAtMost(path.size - 2)
                            interpolatePoint(path[index], path[index + 1], position - index)
                        }
                        // During the exit the hand returns from the last path point to startPoint
                        // over 350 ms.
                        elapsed < entranceMs + holdMs + exitMs ->
                            interpolatePoint(path.last(), startPoint, (elapsed - entranceMs - holdMs) / exitMs)
                        else -> startPoint
                    }
                    // Canvas fractions are mapped to screen pixels (through the canvas zoom), then the
                    // fingertip offset is subtracted so the tip, not the sprite corner, lands on the
                    // point. Before the canvas exists the hand waits at the top-left corner.
                    val tip = viewModel.toTexturePoint(point.first, point.second) ?: return@offset IntOffset.Zero
                    // The dp-to-px conversions use the Density receiver that the offset lambda
                    // provides.
                    IntOffset(
                        (tip.first - TUTORIAL_HAND_TIP_X_DP.dp.toPx()).roundToInt(),
                        (tip.second - TUTORIAL_HAND_TIP_Y_DP.dp.toPx()).roundToInt(),
                    )
                }
                .size(
                    TUTORIAL_HAND_WIDTH_DP.dp,
                    TUTORIAL_HAND_HEIGHT_DP.dp,
                ),
        )
    }
}

/**
 * Hand sprite that slides down from the centre by [offsetDp] and back.
 */
@Composable
fun PulsingHandHint(
    offsetDp: Float,
    modifier: Modifier = Modifier,
) {
    Box(modifier = modifier) {
        // The two animations run one after the other because animateTo suspends. The y offset is
        // offsetDp × entranced × exited, which goes 0 → offsetDp → 0. For example, with 90 dp the
        // hand reaches 90 dp below centre after 350 ms and is back after 700 ms. The Unit key
        // plays it once per entry into composition.
        val entranced = remember { Animatable(0f) }
        val exited = remember { Animatable(1f) }
        LaunchedEffect(Unit) {
            entranced.animateTo(1f, animationSpec = tween(350))
            exited.animateTo(0f, animationSpec = tween(350))
        }
        Image(
            painter = painterResource(
                R.drawable.onboarding_v4_tutorial_hand,
            ),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.Center)
                .offset {
                    // A positive y moves the sprite down from its centred position.
                    IntOffset(0, (offsetDp * entranced.value * exited.value).dp.roundToPx())
                }
                .size(
                    TUTORIAL_HAND_WIDTH_DP.dp,
                    TUTORIAL_HAND_HEIGHT_DP.dp,
                ),
        )
    }
}

// ----- Helpers -----

fun interpolatePoint(
    a: Pair<Float, Float>,
    b: Pair<Float, Float>,
    t: Float,
): Pair<Float, Float> = Pair(
    a.first + (b.first - a.first) * t,
    a.second + (b.second - a.second) * t,
)

/**
 * Returns the DrawingLessonViewModel held by the activity's ViewModelStore. A factory is built on
 * every call, but it is only used when no instance exists yet, so the sizes from the first call
 * stay in effect. The canvas side is the shorter display side capped at 720 px: 1080 by 2400 gives
 * 720, and 600 by 1024 gives 600. The context must be a ComponentActivity or the cast throws.
 */
@Composable
fun obtainViewModel(): DrawingLessonViewModel {
    val activity = LocalContext.current as ComponentActivity
    val widthPx = activity.resources.displayMetrics.widthPixels
    val heightPx = activity.resources.displayMetrics.heightPixels
    val handSizePx = min(CANVAS_SIDE_PX_CAP, min(widthPx, heightPx))
    val factory = DrawingLessonViewModelFactory(
        activity = activity,
        canvasSidePx = handSizePx,
        screenWidthPx = widthPx,
        screenHeightPx = heightPx,
    )
    return viewModel(activity, factory = factory)
}

/** Upper bound of the lesson canvas side, in pixels. */
private const val CANVAS_SIDE_PX_CAP: Int = 720

/** Hand sprite width in dp. */
private const val TUTORIAL_HAND_WIDTH_DP: Float = 107f

/** Hand sprite height in dp. */
private const val TUTORIAL_HAND_HEIGHT_DP: Float = 179f

const val INITIAL_INDEX: Int = 0

/**
 * Points are fractions of canvas width and height, with y growing downward.
 */
private val LEFT_EAR: List<Pair<Float, Float>> = listOf(
    0.309f to 0.388f,
    0.299f to 0.348f,
    0.288f to 0.307f,
    0.273f to 0.267f,
    0.289f to 0.258f,
    0.329f to 0.273f,
    0.367f to 0.29f,
    0.404f to 0.307f,
)

/**
 * Like the left ear, this path is in canvas fractions and the hand follows it in list order, from
 * the first pair to the last.
 */
private val RIGHT_EAR: List<Pair<Float, Float>> = listOf(
    0.608f to 0.296f,
    0.648f to 0.272f,
    0.692f to 0.252f,
    0.736f to 0.234f,
    0.746f to 0.255f,
    0.726f to 0.298f,
    0.710f to 0.343f,
    0.701f to 0.390f,
)

/**
 * Eight points run left to right along an upward arc; lower y values are higher on the canvas.
 */
private val LEFT_EYE: List<Pair<Float, Float>> = listOf(
    0.335f to 0.472f,
    0.341f to 0.457f,
    0.353f to 0.446f,
    0.368f to 0.439f,
    0.384f to 0.440f,
    0.399f to 0.445f,
    0.413f to 0.455f,
    0.419f to 0.469f,
)

/**
 * The hand follows these pairs in list order, so the path doubles back through the middle rather
 * than being a simple arc.
 */
private val NOSE: List<Pair<Float, Float>> = listOf(
    0.431f to 0.530f,
    0.470f to 0.555f,
    0.509f to 0.526f,
    0.525f to 0.493f,
    0.475f to 0.500f,
    0.496f to 0.544f,
    0.540f to 0.563f,
    0.572f to 0.526f,
)

/**
 * This is the counterpart of LEFT_EYE on the right half of the canvas, also traced left to right.
 */
private val RIGHT_EYE: List<Pair<Float, Float>> = listOf(
    0.572f to 0.484f,
    0.576f to 0.464f,
    0.588f to 0.449f,
    0.605f to 0.438f,
    0.625f to 0.437f,
    0.643f to 0.445f,
    0.659f to 0.457f,
    0.672f to 0.471f,
)

/**
 * Builds seven points whose x alternates between 0.36 and 0.64 while y rises by 0.05 each step.
 * The result is a zigzag from (0.36, 0.36) through (0.64, 0.41) down to (0.36, 0.66).
 */
private val COLORING_PATH: List<Pair<Float, Float>> = List(7) { i ->
    val x = if (i % 2 == 0) 0.36f else 0.64f
    val y = 0.36f + 0.30f * i / 6
    x to y
}

/** Offset of the fingertip inside the hand sprite, in dp. */
private const val TUTORIAL_HAND_TIP_X_DP: Float = 41f
/**
 * AnimatedHandPath subtracts these values from the mapped point, so the spot 41 dp right and 2 dp
 * down from the 107 by 179 dp sprite's top-left corner lands on the path.
 */
private const val TUTORIAL_HAND_TIP_Y_DP: Float = 2f
