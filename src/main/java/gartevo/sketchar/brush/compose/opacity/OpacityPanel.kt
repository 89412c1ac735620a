/*
 * Draws a bottom sheet for picking a brush opacity, plus a fixed preview of it. The sheet slides
 * in and out with the visibility flag of the given state. It can be closed by its close icon or by
 * a vertical drag past half its height, and both paths end in the caller's onClose. Slider changes
 * go straight to the setOpacity callback. The panel keeps no value of its own and redraws from
 * state.opacityValue, so the caller must pass the new value back through state for the slider and
 * label to move.
 */
@file:OptIn(androidx.compose.material.ExperimentalMaterialApi::class)

package gartevo.sketchar.brush.compose.opacity

import android.annotation.SuppressLint
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.FractionalThreshold
import androidx.compose.material.Surface
import androidx.compose.material.rememberSwipeableState
import androidx.compose.material.swipeable
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.brush.state.OpacityPanelState
import gartevo.sketchar.ui.labelDarkSecondary
import gartevo.sketchar.ui.noGlitchClickable
import gartevo.sketchar.ui.textP3medium
import gartevo.sketchar.ui.textP5medium
import gartevo.sketchar.ui.extension.shadowRoundRect
import gartevo.sketchar.view.L
import kotlin.math.roundToInt

/**
 * The caller owns both visibility and opacity. onClose has to clear the visibility flag and
 * setOpacity has to store what it receives; otherwise the sheet stays open or the slider returns
 * to its old value. titleRes lets the same sheet show another heading.
 */
@Composable
fun OpacityPanel(
    state: OpacityPanelState = OpacityPanelState(true, 0.7f),
    onClose: () -> Unit,
    setOpacity: (Float) -> Unit,
    titleRes: Int = R.string.brush_opacity_title,
    @SuppressLint("ModifierParameter") modifier: Modifier = Modifier
) {
    // Swipe state with two anchor keys, 0 for resting and 1 for dismissed. It starts at rest and
    // is remembered across recompositions.
    val swipeableState = rememberSwipeableState(0)

    // The effect is in composition only while the drag has settled on key 1, so it fires once for
    // each completed dismissal swipe.
    if (swipeableState.currentValue == 1) {
        LaunchedEffect(swipeableState) {
            onClose()
            // Snapping back to 0 takes the effect out of composition. The next swipe that settles
            // on 1 then starts it again and closes once more; without the snap, the state would
            // still be 1 when the sheet reopens.
            swipeableState.snapTo(0)
        }
    }

    // The { it } offsets are the content's full height, so the sheet enters from just below its
    // final place and leaves downward the same way.
    AnimatedVisibility(
        visible = state.visibility,
        modifier = modifier,
        enter = slideInVertically(initialOffsetY = { it }),
        exit = slideOutVertically(targetOffsetY = { it })
    ) {
        // Anchors are pixel offsets. 167dp is converted with the screen density to match the box
        // height, so at density 2.0 the dismissed anchor sits at 334px. With
        // FractionalThreshold(0.5f) below, releasing a drag past 167px settles on key 1 and closes
        // the sheet.
        val anchors = mapOf(0f to 0, 167 * LocalDensity.current.density to 1)

        Box(
            modifier = Modifier
                .swipeable(
                    state = swipeableState,
                    anchors = anchors,
                    orientation = Orientation.Vertical,
                    thresholds = { _, _ -> FractionalThreshold(0.5f) },
                )
                .shadowRoundRect(
                    Color(32, 64, 255, 50),
                    0.dp, 0.dp, 24.dp, 30.dp
                )
                .background(
                    color = Color.White,
                    shape = RoundedCornerShape(24.dp, 24.dp, 0.dp, 0.dp)
                )
                .height(167.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // The close icon calls onClose directly, without going through the swipe state, so
            // both ways out reach the same callback.
            Image(
                painter = painterResource(id = R.drawable.close_button_figma_small_black),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(18.dp)
                    .noGlitchClickable(onClose)
            )
            Text(
                text = stringResource(id = titleRes),
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(horizontal = 42.dp, vertical = 16.dp),
                style = textP3medium,
            )
            // The slider and the percentage label share one row, placed 50dp above the bottom edge
            // inside the 167dp height.
            Row(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 50.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Each slider value is passed on unchanged. The slider is drawn at
                // state.opacityValue, not at the last value it sent.
                OpacitySlider(
                    value = state.opacityValue,
                    setOpacity = {
                        setOpacity(it)
                    },
                    modifier = Modifier
                        .width(234.dp)
                        .height(28.dp)
                )
                // The -5dp offset pulls the label box 5dp back over the right end of the slider.
                Surface(
                    modifier = Modifier
                        .width(67.dp)
                        .offset(x = (-5).dp),
                    shape = RoundedCornerShape(6.dp),
                    color = labelDarkSecondary
                ) {
                    // The fraction is multiplied by 100 and rounded to the nearest whole number,
                    // so 0.7 shows 70% and 0.126 shows 13%.
                    Text(
                        text = "${(state.opacityValue * 100).roundToInt()}%",
                        modifier = Modifier
                            .padding(horizontal = 9.dp, vertical = 4.dp),
                        style = textP5medium,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    }
}


/**
 * Preview copy of the sheet with fixed state. Its close icon does nothing, and its row holds only
 * the percentage label. A settled dismissal swipe only logs a message and snaps back. Its shadow
 * arguments differ from those of the live panel.
 */
@Composable
@Preview
fun OpacityPanelPreview() {
    val state = OpacityPanelState(true, 0.7f)
    val swipeableState = rememberSwipeableState(0)

    if (swipeableState.currentValue == 1) {
        LaunchedEffect(swipeableState) {
            L.d("opacityTest", "opacity panel Launched effect")
            swipeableState.snapTo(0)
        }
    }

    AnimatedVisibility(
        visible = state.visibility,
        enter = slideInVertically(initialOffsetY = { it }),
        exit = slideOutVertically(targetOffsetY = { it })
    ) {
        // Uses the same density-scaled 167dp anchor as the live panel, so drag behaviour matches
        // it in the preview.
        val anchors = mapOf(0f to 0, 167 * LocalDensity.current.density to 1)

        Box(
            modifier = Modifier
                .swipeable(
                    state = swipeableState,
                    anchors = anchors,
                    orientation = Orientation.Vertical,
                    thresholds = { _, _ -> FractionalThreshold(0.5f) },
                )
                .shadowRoundRect(
                    Color(32, 64, 255, 100),
                    0.dp, 0.dp, 24.dp, 40.dp
                )
                .background(
                    color = Color.White,
                    shape = RoundedCornerShape(24.dp, 24.dp, 0.dp, 0.dp)
                )
                .height(167.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Image(
                painter = painterResource(id = R.drawable.close_button_figma_small_black),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(18.dp)
                    .noGlitchClickable { }
            )
            Text(
                text = stringResource(id = R.string.brush_opacity_title),
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(horizontal = 42.dp, vertical = 16.dp),
                style = textP3medium,
            )
            Row(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 50.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Surface(
                    modifier = Modifier
                        .width(67.dp)
                        .offset(x = (-5).dp),
                    shape = RoundedCornerShape(6.dp),
                    color = labelDarkSecondary
                ) {
                    Text(
                        text = "${(state.opacityValue * 100).roundToInt()}%",
                        modifier = Modifier
                            .padding(horizontal = 9.dp, vertical = 4.dp),
                        style = textP5medium,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    }
}
