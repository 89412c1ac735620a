/*
 * Draws one step-navigation button inside an animated-visibility content scope, picking its
 * background color and label from four flags. The outer Box gets its width from a shared
 * MutableState that the button writes back after it is measured, so the container follows the
 * button's own size. Each click goes through a remembered throttler before it reaches onClick.
 */
package gartevo.sketchar.brush.compose.step

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.AppColors
import gartevo.sketchar.shared.ui.textP5mediumWhite
import gartevo.sketchar.shared.ui.createThrottler
import gartevo.sketchar.shared.ui.EventThrottler

/**
 * Width is read for the Box and written from onSizeChanged, so the caller's state object carries
 * the measured size between compositions.
 */
internal class AnimatedStepButtonLambda(
    private val width: MutableState<Float>,
    private val cornerSize: Dp,
    private val shadowModifier: Modifier,
    private val density: Float,
    private val finishButton: Boolean,
    private val nextStepButton: Boolean,
    private val startButton: Boolean,
    private val dark: Boolean,
    private val onClick: () -> Unit,
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // The Box width comes from the state written below; for example, a 300 px button at
        // density 2.0 gives 150 + 30 = 180 dp. The 96 dp height leaves room around the 48 dp
        // button.
        Box(Modifier.height(96.dp).width(width.value.dp)) {
            // remember keeps one throttler for this spot in the composition, so taps across
            // recompositions go through the same instance and not a fresh one.
            val throttler = remember { EventThrottler.createThrottler() }
            Button(
                {
                    throttler.throttle { onClick() }
                },
                modifier = shadowModifier.height(48.dp)
                    .align(Alignment.Center)
                    .onSizeChanged {
                        // container follows the measured button width (px -> dp) plus a margin
                        width.value = it.width / density + 30
                    },
                elevation = ButtonDefaults.elevation(
                    defaultElevation = 0.dp
                ),
                shape = RoundedCornerShape(cornerSize),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = when {
                        // The first true flag wins: finishButton beats the others, and dark only
                        // applies when no action flag is set. For example, finishButton and dark
                        // both true gives swampyGreen.
                        finishButton -> AppColors.swampyGreen
                        nextStepButton -> AppColors.arBlueColor
                        startButton -> AppColors.arBlueColor
                        dark -> AppColors.grayNormal_60
                        else -> Color.White
                    }
                ),
                content = {
                    Text(
                        text = stringResource(
                            id = when {
                                // Labels use a different order than colors: startButton is checked
                                // before nextStepButton, so with both set the start-drawing text
                                // shows. When no action flag is set, the previous-step label is
                                // used.
                                finishButton -> R.string.challenge_sharing_popup_button_finish
                                startButton -> R.string.school_start_drawing
                                nextStepButton -> R.string.brush_lesson_next
                                else -> R.string.school_prev_step
                            }
                        ),
                        modifier = Modifier.padding(horizontal = 18.dp),
                        color = if (!nextStepButton && !finishButton && !startButton && !dark) AppColors.arBlueColor else Color.White,
                        style = textP5mediumWhite,
                    )
                }
            )
        }
    }
}
