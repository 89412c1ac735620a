/*
 * Builds a brush quiz screen with four layers: a drawing canvas filling the background, a themed
 * header, a middle area showing the selected brush's card and an animated line, and a brushes
 * panel at the bottom. Task2Content reads its state from Step2Task2ViewModel: the selected brush,
 * the congratulation flag, the brush list and the canvas and touch controllers. It passes one
 * BrushesPanelState to both BrushCard and BrushesPanel, so the right/wrong badge on the card
 * follows the panel's selected color. Tablet and phone widths get different header widths and
 * panel shapes.
 */
package gartevo.sketchar.growthplan.step2.task2.ui

import androidx.compose.animation.AnimatedVisibility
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
import androidx.compose.foundation.layout.width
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
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import gartevo.sketchar.R
import gartevo.sketchar.base.zip.BrushSet
import gartevo.sketchar.base.zip.BrushSettings
import gartevo.sketchar.brush.compose.surface.canvasSurface
import gartevo.sketchar.brush.brushesv2.ui.BrushesPanel
import gartevo.sketchar.brush.state.BrushesPanelState
import gartevo.sketchar.growthplan.step2.task2.Step2Task2ViewModel
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.navigation.content.SketcharTheme
import gartevo.sketchar.shared.ui.SketcharColors
import gartevo.sketchar.shared.ui.SketcharTextStyles
import gartevo.sketchar.shared.ui.extension.coloredShadow
import gartevo.sketchar.shared.ui.throttledClickable
import gartevo.sketchar.shared.ui.statusBarSpacer

/**
 * When previewImage is null only the badge can show. The badge depends on selectedColor equalling
 * quizColorRight or quizColorWrong exactly; any other color shows no badge.
 */
@Composable
internal fun BrushCard(setting: BrushSettings, state: BrushesPanelState) {
    Box {
        Box(
            modifier = Modifier
                .padding(start = 10.dp, top = 10.dp, bottom = 10.dp)
                .coloredShadow(SketcharColors.grayExtraLite6, shadowRadius = 10.dp)
                .clip(RoundedCornerShape(6.dp))
        ) {
            val thumbBitmap = setting.previewImage
            if (thumbBitmap != null) {
                // Inverts the RGB channels of the preview, keeps alpha
                val colorFilter =
                    ColorFilter.colorMatrix(
                        ColorMatrix(
                            floatArrayOf(
                                -1f, 0f, 0f, 0f, 255f,
                                0f, -1f, 0f, 0f, 255f,
                                0f, 0f, -1f, 0f, 255f,
                                0f, 0f, 0f, 1f, 0f,
                            )
                        )
                    )

                // The 2.5 aspect ratio is width to height under a 180dp width cap, so a preview at
                // full width is 180dp by 72dp.
                Image(
                    bitmap = thumbBitmap.asImageBitmap(),
                    contentDescription = setting.name,
                    modifier = Modifier
                        .widthIn(max = 180.dp)
                        .aspectRatio(2.5f, matchHeightConstraintsFirst = true),
                    colorFilter = colorFilter
                )
            }
        }

        // Right/wrong badge over the card's top-end corner
        if (state.selectedColor == SketcharColors.quizColorRight) {
            // The 20dp top padding and the upward 20dp offset cancel, so the 40dp badge's top
            // meets the Box's top edge. The horizontal 20dp offset pushes half its width past the
            // end edge. zIndex 1 keeps it drawn over the card.
            Image(
                painter = painterResource(R.drawable.growthplan_step22_right),
                contentDescription = null,
                modifier = Modifier
                    .padding(top = 20.dp)
                    .align(Alignment.TopEnd)
                    .size(40.dp)
                    .offset(20.dp, (-20).dp)
                    .zIndex(1f)
            )
        } else if (state.selectedColor == SketcharColors.quizColorWrong) {
            // Uses the same placement as the right badge, so only one badge position exists
            // whichever answer is shown.
            Image(
                painter = painterResource(R.drawable.growthplan_step22_wrong),
                contentDescription = null,
                modifier = Modifier
                    .padding(top = 20.dp)
                    .align(Alignment.TopEnd)
                    .size(40.dp)
                    .offset(20.dp, (-20).dp)
                    .zIndex(1f)
            )
        }
    }

}

@Composable
internal fun Task2Content(
    viewModel: Step2Task2ViewModel,
    brushesPanelState: BrushesPanelState,
    disableTouchForTransition: Boolean = false,
    onBrushChange: (BrushSettings) -> Unit = {},
    onBrushSetChange: (BrushSet) -> Unit = {}
) {
    // Holds the flag's state object itself, so reading .value below subscribes this composable to
    // changes. The value serves both as an effect key and as the line's visibility.
    val answers = remember { viewModel.shouldCongrats }
    val density = LocalDensity.current.density
    // Starts 60dp to the left, in pixels. At density 3 that is -180px, sliding to 0.
    val translationX = remember { androidx.compose.animation.core.Animatable(-60f * density) }
    // Fixed at 174dp in pixels, for example 522px at density 3. Nothing here changes it; it is
    // only handed to AnimatedLineContent.
    val lineAnimation = remember { mutableFloatStateOf(174f * density) }
    val isLightTheme = NavContentLocals.currentNavLocal.isLight
    val statusBarColor = NavContentLocals.currentNavLocal.statusBar.toArgb()
    // Re-runs only when the status bar color or the light/dark flag changes, which keeps the
    // system bars in step with the current theme.
    LaunchedEffect(statusBarColor, isLightTheme) {
        viewModel.updateSystemBars(statusBarColor, isLightTheme)
    }
    val answersState = answers.value
    // Relaunches whenever the congratulation value changes. Once the animation has reached 0, a
    // relaunch with the same target leaves it in place.
    LaunchedEffect(translationX, answersState) {
        translationX.animateTo(0f)
    }
    Box(modifier = Modifier
        .background(NavContentLocals.currentNavLocal.colors)
        .fillMaxSize()) {
        // The canvas is placed first, so the header and panel drawn after it cover its edges. Only
        // the weighted middle area leaves the drawing visible.
        canvasSurface(viewModel.canvasController.surfaceViewHelper, viewModel.touchController.onTouchCanvasHelper, Modifier.fillMaxSize())
        Column(modifier = Modifier.fillMaxSize()) {
            // The header takes a quarter of the screen height and has an opaque background, so
            // strokes under it are hidden.
            Column(
                modifier = Modifier
                    .background(NavContentLocals.currentNavLocal.colors)
                    .fillMaxHeight(0.25f)
                    .fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // On tablets the title block is capped at the theme's maximum width and centered
                // by the outer column. On phones it spans the full width.
                Column(
                    modifier = if (SketcharTheme.isTabletWidth()) {
                        Modifier.widthIn(max = SketcharTheme.tabletMaxWidth)
                    } else {
                        Modifier.fillMaxWidth()
                    }
                ) {
                    Spacer(modifier = Modifier.height(45.dp))
                    Text(stringResource(R.string.step2_task2_title),
                        modifier = Modifier.padding(top = 14.dp).padding(horizontal = 20.dp),
                        style = SketcharTextStyles.textP4mediumSemiboldThemed(),
                    )
                    Text(stringResource(R.string.step2_task3_subtitle),
                        modifier = Modifier.padding(top = 9.dp).padding(horizontal = 20.dp),
                        style = SketcharTextStyles.textP4Regular.copy(color = NavContentLocals.currentNavLocal.textSecondary)
                    )
                }
            }
            // Weight 1 with fill gives this area all the height left after the header and the
            // bottom panel. This is the area where the canvas shows through.
            Box(modifier = Modifier.weight(1f, true)) {
                Column(modifier = Modifier.fillMaxWidth()) {
                    val selectedBrush = viewModel.selectedBrush.value
                    if (selectedBrush != null) {
                        BrushCard(selectedBrush, brushesPanelState)
                    }
                    // The line only appears once the congratulation flag is true, indented 93dp
                    // from the start.
                    AnimatedVisibility(
                        visible = answers.value as Boolean,
                        modifier = Modifier.padding(start = 93.dp, top = 20.dp, bottom = 10.dp)
                    ) {
                        AnimatedLineContent(lineAnimation, translationX)
                    }
                }
            }
            val isTablet = SketcharTheme.isTabletWidth()
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // On tablets the panel is a fixed-width card with rounded corners and margins. On
                // phones it runs edge to edge.
                val panelModifier = if (isTablet) {
                    Modifier
                        .padding(16.dp, 8.dp, 16.dp, 12.dp)
                        .width(SketcharTheme.tabletPanelWidth)
                        .clip(RoundedCornerShape(20.dp))
                } else {
                    Modifier.fillMaxWidth()
                }
                Column(
                    modifier = panelModifier.background(Color(0xFF575757)),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Gives the panel both brush-change callbacks and the view model's brush list,
                    // alongside the shared panel state.
                    BrushesPanel(Modifier.fillMaxWidth(), brushesPanelState, onBrushSetChange, viewModel.brushesSelectedList, onBrushChange)
                    // On phones the spacer sits inside the gray column, so the gray background
                    // extends to the bottom of the screen.
                    if (!isTablet) {
                        statusBarSpacer()
                    }
                }
                // On tablets the spacer sits below the rounded panel, so the spacing stays outside
                // the card shape.
                if (isTablet) {
                    statusBarSpacer()
                }
            }
        }
    }
    // Emitted after the main Box. While the flag is true, its empty throttled click handler takes
    // taps aimed at the screen beneath it.
    if (disableTouchForTransition) {
        Box(modifier = Modifier.fillMaxSize().throttledClickable { })
    }
}
