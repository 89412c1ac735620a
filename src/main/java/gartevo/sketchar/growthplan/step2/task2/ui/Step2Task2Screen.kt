/*
 * Builds a drawing exercise screen with a full-screen drawing surface under an overlay. The
 * overlay has a title, a sample-brush window and an animated pencil that slides down a dashed
 * line, with the brush panel at the bottom. The pencil loop is driven by the view model's
 * visibility flag and reads the dashed line's measured height, which the line image writes back on
 * layout. The sample window uses a colour-inverting filter on the brush preview and shows a right
 * or wrong badge by comparing the panel's selected colour with the quiz colours. A helper looks up
 * drawables by name, and a preview composable replays the pencil motion with fixed numbers.
 */
package gartevo.sketchar.growthplan.step2.task2.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import kotlin.math.roundToInt
import gartevo.sketchar.R
import gartevo.sketchar.base.zip.BrushSet
import gartevo.sketchar.base.zip.BrushSettings
import gartevo.sketchar.brush.brushesv2.ui.BrushPanel
import gartevo.sketchar.brush.compose.surface.SurfaceView
import gartevo.sketchar.brush.state.BrushesPanelState
import gartevo.sketchar.growthplan.step2.task2.Step2Task2ViewModel
import gartevo.sketchar.shared.ui.BottomBarSpacer
import gartevo.sketchar.shared.ui.grayExtraLite4
import gartevo.sketchar.shared.ui.grayExtraLite6
import gartevo.sketchar.ui.noGlitchClickable
import gartevo.sketchar.shared.ui.quizColorRight
import gartevo.sketchar.shared.ui.quizColorWrong
import gartevo.sketchar.shared.ui.sharedcomposables.ImageLoader
import gartevo.sketchar.shared.ui.extension.shadowRoundRect
import gartevo.sketchar.ui.textP3mediumSemibold
import gartevo.sketchar.shared.ui.textP4mediumGray5

@Composable
fun Step2Task2Screen(
    viewModel: Step2Task2ViewModel,
    brushesPanelState: BrushesPanelState,
    screenBlock: Boolean = false,
    onBrushClick: (BrushSettings) -> Unit = {},
    onCategoryClick: (BrushSet) -> Unit = {},
) {
    // Only the state holder is remembered, so reading its value below still recomposes when the
    // view model changes it.
    val pencilAnimationVisibility = remember { viewModel.pencilAnimationVisibility }
    val density = LocalDensity.current.density

    // The value is in pixels because the pencil uses the lambda form of offset; at density 3 it is
    // -180 px, so the pencil starts above the line's top.
    val pencilAnimationInitialOffset = -60 * density                                            //начальное значение анимации карандаша
    // Despite the name, this holds pixels: 174 dp converted until the line image is measured, then
    // its real pixel height.
    val dashLineBitmapHeightDp = remember { mutableFloatStateOf(174 * density) }                 //высота пунктирной линии
    val pencilAnimationFinalOffset: Animatable<Float, AnimationVector1D> =                      //смещение карандаша по вертикали. Чем больше, тем ниже
        remember { Animatable(pencilAnimationInitialOffset) }

    // Keying on the visibility value restarts the effect whenever it flips. On false, the running
    // animation is cancelled and the new loop exits at once.
    LaunchedEffect(pencilAnimationFinalOffset, pencilAnimationVisibility.value) {
        while (pencilAnimationVisibility.value) {
            // The target is re-read on every pass, so the loop picks up the measured line height.
            // For example, a 480 px line at density 3 gives 480 - 180 = 300 px, taking 2 s with an
            // accelerating ease.
            pencilAnimationFinalOffset.animateTo(
                targetValue = dashLineBitmapHeightDp.floatValue - 60*density,
                animationSpec = tween(2000, easing = FastOutLinearInEasing)
            )
            // Returns to the starting offset in 500 ms before the next pass.
            pencilAnimationFinalOffset.animateTo(
                targetValue = density * -60,
                animationSpec = tween(500)
            )
        }
    }

    // Children stack in order, so the drawing surface lies under the column of text, sample and
    // panel.
    Box(
        modifier = Modifier
            .background(grayExtraLite4)
            .fillMaxSize()
    ) {
        // Drawing and touch input go through the view model's surface callback and touch listener,
        // which cover the whole screen.
        SurfaceView(
            viewModel.surfaceViewHelper.surfaceCallback,
            viewModel.onTouchCanvasHelper.listener,
            Modifier.fillMaxSize()
        )

        Column(
            modifier = Modifier.fillMaxSize()
        ) {
            // Takes a quarter of the outer column's height for the heading texts.
            Column(
                modifier = Modifier.fillMaxHeight(0.25f).fillMaxWidth()
            ) {
                Spacer(modifier = Modifier.height(45.dp))
                Text(
                    text = stringResource(R.string.step2_task2_title),
                    style = textP3mediumSemibold,
                    modifier = Modifier
                        .padding(top = 14.dp)
                        .padding(horizontal = 20.dp)
                )
                Text(
                    text = stringResource(R.string.step2_task3_subtitle),
                    style = textP4mediumGray5,
                    modifier = Modifier
                        .padding(top = 9.dp)
                        .padding(horizontal = 20.dp)
                )
            }

            // The weight lets this area take whatever height is left after the header and the
            // bottom panel are measured.
            Box(
                modifier = Modifier.weight(1f)
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    // Nothing is shown here until the view model has a sample brush.
                    viewModel.rightBrush.value?.let { RightBrushWindow(it, brushesPanelState) }

                    // The pencil and line appear and disappear together with the same flag that
                    // drives the animation loop.
                    AnimatedVisibility(
                        visible = pencilAnimationVisibility.value,
                        modifier = Modifier.padding(start = 93.dp, top = 20.dp, bottom = 10.dp)
                    ) {
                        Box {
                            // The remembered lambda keeps one callback instance across
                            // recompositions. It stores the line's laid-out pixel height for the
                            // loop's target.
                            Image(
                                painter = painterResource(R.drawable.step2task2_line),
                                contentDescription = null,
                                modifier = Modifier.onGloballyPositioned(
                                    remember {
                                        { coordinates: LayoutCoordinates ->
                                            dashLineBitmapHeightDp.floatValue = coordinates.size.height.toFloat()
                                        }
                                    }
                                )
                            )

                            // Both images share the Box's top-left corner, so offset 0 puts the
                            // pencil at the line's top.
                            Image(
                                painter = painterResource(R.drawable.step2task2_pencil),
                                contentDescription = null,
                                modifier = Modifier.offset {
                                    // The offset is read in the placement lambda, so animation
                                    // frames move the pencil without recomposing the screen.
                                    IntOffset(0, pencilAnimationFinalOffset.value.roundToInt())
                                }
                            )
                        }
                    }

                }
            }

            Column(
                modifier = Modifier
                    .background(Color(0xFF575757))
            ) {
                // The panel gets the shared panel state and the view model's selected-brush list,
                // and it reports clicks through the callbacks passed in.
                BrushPanel(
                    Modifier.fillMaxWidth(1f),
                    brushesPanelState,
                    onCategoryClick,
                    viewModel.brushesSelectedList,
                    onBrushClick,
                )

                BottomBarSpacer()
            }
        }

    }

    // When blocked, a full-size box with an empty click handler is emitted after the main Box.
    // Taps that land on it are consumed instead of reaching the controls under it.
    if (screenBlock) {
        Box(modifier = Modifier
            .fillMaxSize()
            .noGlitchClickable {

            })
    }
}

/**
 * Shows the sample brush preview in a shadowed rounded frame, with a badge reflecting whether the
 * panel's colour matches the quiz answer.
 */
@Composable
private fun RightBrushWindow(rightBrushBitmap: BrushSettings, brushesPanelState: BrushesPanelState) {

    Box {
        Box(
            modifier = Modifier
                .padding(start = 10.dp, top = 10.dp, bottom = 10.dp)
                .shadowRoundRect(
                    grayExtraLite6,
                    blurRadius = 6.dp,
                    cornerRadius = 10.dp
                )
                .clip(RoundedCornerShape(6.dp)),
        ) {
            // The matrix maps each RGB channel to 255 minus its value and keeps alpha, so cyan
            // (0,255,255) becomes red (255,0,0). With no preview bitmap the frame stays empty.
            rightBrushBitmap.previewImage?.let { bitmap ->
                val cyanToRedFilter = ColorFilter.colorMatrix(
                    ColorMatrix(
                        floatArrayOf(
                            -1f, 0f, 0f, 0f, 255f,
                            0f, -1f, 0f, 0f, 255f,
                            0f, 0f, -1f, 0f, 255f,
                            0f, 0f, 0f, 1f, 0f
                        )
                    )
                )

                // The width is capped at 180 dp and the height is derived at 2.5:1, giving at most
                // 180 x 72 dp.
                Image(
                    bitmap = bitmap.asImageBitmap(),
                    contentDescription = rightBrushBitmap.name,
                    modifier = Modifier
                        .widthIn(max = 180.dp)
                        .aspectRatio(2.5f, true),
                    colorFilter = cyanToRedFilter
                )
            }
        }

        // Only the two exact quiz colours produce a badge; any other selected colour shows none.
        // The 20 dp top padding and -20 dp offset cancel vertically, and the x offset pushes half
        // of the 40 dp badge past the right edge. zIndex keeps it above the frame.
        if (brushesPanelState.selectedColor == quizColorRight) Image(
            painter = painterResource(R.drawable.growthplan_step22_right),
            contentDescription = null,
            Modifier
                .padding(top = 20.dp)
                .align(Alignment.TopEnd)
                .size(40.dp)
                .offset(x = 20.dp, y = (-20).dp)
                .zIndex(1f)
        ) else if (brushesPanelState.selectedColor == quizColorWrong)
            // Same placement as the right badge so either one lands in the same spot.
            Image(
                painter = painterResource(R.drawable.growthplan_step22_wrong),
                contentDescription = null,
                Modifier
                    .padding(top = 20.dp)
                    .align(Alignment.TopEnd)
                    .size(40.dp)
                    .offset(x = 20.dp, y = (-20).dp)
                    .zIndex(1f)
            )
    }
}

/**
 * Resolves a drawable ID from its name through the current context's resources. It is composable
 * only to reach LocalContext, and Android returns 0 when no drawable has that name.
 */
@Composable
fun getDrawableResourceByName(name: String): Int {
    val context = LocalContext.current
    return context.resources.getIdentifier(name, "drawable", context.packageName)
}

/**
 * Runs the pencil motion and the sample window without a view model, using a default brush and the
 * right-answer colour.
 */
@Composable
fun Step2Task2ScreenPreview() {
    val pencilAnimationFinalOffset: Animatable<Float, AnimationVector1D> =
        remember { Animatable(-60f) }

    LaunchedEffect(pencilAnimationFinalOffset) {
        // Loops until the composable leaves composition, which cancels the effect.
        while (true) {
            pencilAnimationFinalOffset.animateTo(
                targetValue = 100f,
                animationSpec = tween(2000, easing = FastOutLinearInEasing)
            )
            pencilAnimationFinalOffset.animateTo(
                targetValue = -60f,
                animationSpec = tween(500)
            )
        }
    }

    Box(
        modifier = Modifier
            .background(grayExtraLite4)
            .fillMaxSize()
    ) {
        Box(
            modifier = Modifier
                .padding(20.dp)
                .fillMaxWidth()
        ) {
            // Setting the selected colour to quizColorRight makes the right badge appear.
            RightBrushWindow(BrushSettings(), BrushesPanelState(
                selectedColor = quizColorRight
            ))

            Box(
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(start = 45.dp)
            ) {
                ImageLoader(R.drawable.step2task2_line)
                // Here the animated value is taken as dp and read during composition, so each
                // frame recomposes. This differs from the pixel offset used on the real screen.
                ImageLoader(
                    R.drawable.step2task2_pencil,
                    Modifier.offset(y = pencilAnimationFinalOffset.value.dp)
                )
            }
        }

    }
}
