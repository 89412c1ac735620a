/*
 * Draws the exam result card: a rounded panel with a close icon, a scrollable area holding either
 * a checking image or a progress ring with a percentage, a status block and a bottom button. The
 * caller drives it through three inputs: type picks the phase, animatedCount gives the ring fill
 * as a fraction, and finished controls the result colours, status and button. In a result phase
 * the ring fills first, and only once finished is true do the result colour, status and button
 * appear.
 */
package gartevo.sketchar.growthplan.ui.exam

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.math.roundToInt
import gartevo.sketchar.R
import gartevo.sketchar.navigation.content.contentMaxWidth
import gartevo.sketchar.shared.ui.examIsRight
import gartevo.sketchar.shared.ui.examIsWrong
import gartevo.sketchar.shared.ui.examProgressTrack
import gartevo.sketchar.shared.ui.grayMedium5
import gartevo.sketchar.shared.ui.onestRegular
import gartevo.sketchar.shared.ui.sharedcomposables.ResourceImage

/**
 * Only reads finished and never writes it, so it relies on the caller to flip the flag when the
 * count animation ends.
 */
@Composable
internal fun ExamResultAnimatedContent(
    dark: Boolean,
    onCloseClick: () -> Unit,
    type: ExamCheckPhase,
    animatedCount: State<Float>,
    finished: MutableState<Boolean>,
    onButtonClick: () -> Unit,
) {
    // The full-size Box lets the fixed-height card be centred on screen.
    Box(
        modifier = Modifier.fillMaxSize(),
    ) {
        // Padding comes before background, so the rounded panel is drawn inset by 15dp rather than
        // filling the 620dp slot edge to edge.
        Column(
            modifier = Modifier
                .height(620.dp)
                .widthIn(max = contentMaxWidth)
                .padding(15.dp)
                .align(Alignment.Center)
                .background(
                    color = if (dark) Color(0xFF575757)
                    else Color.White,
                    shape = RoundedCornerShape(24.dp)
                ),
        ) {
            // With a 60dp size and 18dp padding on every side, the icon is drawn in a 24dp area
            // (60 - 2 × 18) while the whole 60dp box stays tappable.
            ResourceImage(
                res = R.drawable.close_white,
                modifier = Modifier
                    .size(60.dp)
                    .padding(18.dp),
                onClick = onCloseClick,
            )
            // weight takes whatever height of the 620dp card is left after the close icon, button
            // and spacer, and the scroll keeps the content reachable if it is taller than that.
            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .weight(1f, fill = true),
            ) {
                Box(
                    modifier = Modifier.height(245.dp).fillMaxWidth(),
                ) {
                    // The CHECKING phase shows a static image instead of the ring.
                    if (type == ExamCheckPhase.CHECKING) {
                        ResourceImage(
                            res = R.drawable.exam_checking_result_image,
                            modifier = Modifier.padding(horizontal = 45.dp).padding(top = 28.dp)
                                .fillMaxWidth()
                        )
                    } else {
                        // Before finished is true a FAILED or SUCCESS result still uses the
                        // neutral colour, for example grayMedium5 in light mode, so the ring does
                        // not show the outcome while it is still filling.
                        val color =
                            if (finished.value &&
                                type == ExamCheckPhase.FAILED
                            ) examIsWrong
                            else if (finished.value && type == ExamCheckPhase.SUCCESS)
                                examIsRight
                            else if (dark) Color.White
                            else grayMedium5
                        // The colour change is spread over 1000 ms, so when finished flips the
                        // ring and text fade into examIsRight or examIsWrong rather than jumping.
                        val animatedColor by animateColorAsState(color, tween(1000))
                        // Remembering the lambda per State object hands the indicator the same
                        // function across recompositions while it still reads the current value.
                        val progress = remember(animatedCount) { { animatedCount.value } }
                        CircularProgressIndicator(
                            progress = progress,
                            modifier = Modifier.padding(vertical = 34.dp).size(153.dp)
                                .align(Alignment.Center),
                            color = animatedColor,
                            strokeWidth = 24.dp,
                            trackColor = examProgressTrack,
                            strokeCap = StrokeCap.Butt,
                            gapSize = 0.dp,
                        )
                        // The fraction becomes a whole percent, for example 0.736 × 100 = 73.6,
                        // which rounds to 74 and shows "74%".
                        Text(
                            "${(animatedCount.value * 100).roundToInt()}%",
                            modifier = Modifier.align(Alignment.Center),
                            style = TextStyle(
                                color = animatedColor,
                                fontSize = 36.sp,
                                fontWeight = FontWeight.W500,
                                fontFamily = onestRegular(),
                                textAlign = TextAlign.Center,
                                lineHeight = 42.sp,
                            )
                        )
                    }
                }
                // Text state produced again whenever the type changes, starting from a single dot
                val dots = produceState(".", type) { animateCheckingDots(type) }
                // The status is hidden between checking and the end of the count, so a result is
                // never announced mid-animation.
                AnimatedVisibility(
                    visible = finished.value || type == ExamCheckPhase.CHECKING,
                    enter = fadeIn(),
                    exit = fadeOut(),
                ) {
                    ExamResultStatusContent(type = type, dark = dark, dots = dots)
                }
            }
            // The button needs both a non-CHECKING phase and finished, so it fades in together
            // with the final colour.
            AnimatedVisibility(
                visible = type != ExamCheckPhase.CHECKING && finished.value,
                enter = fadeIn(),
                exit = fadeOut(),
            ) {
                ExamResultButtonContent(onButtonClick = onButtonClick, type = type)
            }
            // Keeps a fixed 36dp gap under the button, or under the scroll area while the button
            // is hidden.
            Spacer(Modifier.height(36.dp))
        }
    }

}
