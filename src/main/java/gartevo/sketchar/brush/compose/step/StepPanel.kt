/*
 * Renders the step navigation row of a school lesson. StepPanel reads four flags from
 * SchoolStepState and lays out up to four StepButton instances (previous, start, next, finish) in
 * a row, each fading in or out with AnimatedVisibility. StepButton picks its label, background and
 * text color from its flags, adds a blue shadow only to the previous-step variant, and sizes its
 * container to the button's measured width. Start, next and finish all call the same nextStep
 * callback, and every click goes through MultipleEventsCutter.processEvent before the callback
 * runs.
 */
package gartevo.sketchar.brush.compose.step

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import gartevo.sketchar.R
import gartevo.sketchar.brush.state.SchoolStepState
import gartevo.sketchar.ui.MultipleEventsCutter
import gartevo.sketchar.ui.get
import gartevo.sketchar.ui.sketcharARBlueColor
import gartevo.sketchar.ui.swampyGreen
import gartevo.sketchar.shared.ui.textP5mediumWhite
import gartevo.sketchar.ui.extension.shadowRoundRect

@Composable
fun StepButton(
    isNext: Boolean = true,
    isVisible: Boolean = true,
    isFinish: Boolean = false,
    isStart: Boolean = false,
    modifier: Modifier = Modifier,
    onClick:()->Unit,
) {
    val radius = 18.dp
    // All three flags false means the previous-step button, the only white variant, so only that
    // one gets the translucent blue shadow.
    val shadowMod = if(!isNext && !isFinish && !isStart)
        Modifier.shadowRoundRect(
            Color(32,64,255, 100),
            0.dp,
            0.dp,
            radius,
            15.dp
        ) else Modifier

    // The density converts the measured pixel width back to dp. For example, a 300 px button at
    // density 2.5 gives 120 dp, plus the 30 dp margin, for a 150 dp box.
    val density = LocalDensity.current.density
    // This is in dp and starts very wide, so the first layout pass can measure the button before
    // onPlaced shrinks the box to fit it.
    var width by remember { mutableStateOf(2000f) }
    AnimatedVisibility(
        visible = isVisible,
        modifier = modifier
    ) {
        Box(
            Modifier
                .height(96.dp)
                .width(width.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // The cutter is remembered per button, so the same instance handles every click for
            // the life of this composition.
            val localMultipleEventsCutter = remember { MultipleEventsCutter.get() }
            // The background follows a fixed order: finish is green, next or start is blue, and
            // anything else is white.
            Button(
                onClick = { localMultipleEventsCutter.processEvent { onClick() } },
                modifier = Modifier
                    .then(shadowMod)
                    .height(48.dp)
                    .align(Alignment.Center)
                    .onPlaced {
                        // Size the container to the measured button width plus a margin
                        width = it.size.width/density + 30
                    },
                elevation = ButtonDefaults.elevation(
                    defaultElevation = 0.dp
                ),
                shape = RoundedCornerShape(radius),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = if (isFinish) swampyGreen else if (isNext) sketcharARBlueColor else if (isStart) sketcharARBlueColor else Color.White
                )
            ) {
                // The label checks finish, then start, then next. The start button also passes
                // isNext=true, so isStart must be tested before isNext or it would read as "next".
                val resId = if (isFinish) R.string.challenge_sharing_popup_button_finish
                else if (isStart) R.string.school_start_drawing
                else if (isNext) R.string.brush_lesson_next
                else R.string.school_prev_step
                // The text is white on the green and blue backgrounds and blue on the white
                // previous-step button.
                Text(
                    text = stringResource(resId),
                    modifier = Modifier.padding(horizontal = 18.dp),
                    color = if (isNext || isFinish || isStart) Color.White else sketcharARBlueColor,
                    style = textP5mediumWhite
                )
            }
        }
    }
}

@Preview
@Composable
fun StepButtonPreview() {
        Surface {

        }
}

@Preview
@Composable
fun StepButtonPreview2() {
        Surface {

    }
}

@Composable
fun StepPanel(
    schoolStepState: SchoolStepState,
    prevStep:()->Unit,
    nextStep:()->Unit,
    modifier: Modifier = Modifier
) {
    // The row is only emitted when at least one of the four flags is true. Otherwise nothing is
    // composed and the modifier takes no space.
    if(!(!schoolStepState.prevStepAvailable && !schoolStepState.nextStepAvailable && !schoolStepState.startButtonIsVisible && !schoolStepState.finishButtonIsVisible))
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
        modifier = modifier
    ) {
        StepButton(
            isNext = false,
            isVisible = schoolStepState.prevStepAvailable,
            onClick = { prevStep() }
        )
        // isNext=true here keeps the start button blue with white text and no shadow, while
        // isStart picks its label.
        StepButton(
            isNext = true,
            isVisible = schoolStepState.startButtonIsVisible,
            isStart = true,
            onClick = { nextStep() }
        )
        StepButton(
            isNext = true,
            isVisible = schoolStepState.nextStepAvailable,
            onClick = { nextStep() }
        )
        // isFinish takes priority over isNext for the color and label, and this button still
        // advances through nextStep.
        StepButton(
            isNext = false,
            isVisible = schoolStepState.finishButtonIsVisible,
            isFinish = true,
            onClick = { nextStep() }
        )
    }
}

/**
 * Both buttons rely on the default isVisible=true, and spacedBy separates them by 16 dp on top of
 * each box's own 30 dp margin.
 */
@Composable
@Preview(heightDp = 100, widthDp =  300)
fun StepPanelPreview(modifier: Modifier = Modifier) {
    Surface() {
        Row(
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.Top,
            modifier = modifier
        ) {
            StepButton(
                isNext = false,
                onClick = { }
            )
            StepButton(
                isNext = true,
                onClick = { }
            )
        }
    }
}

@Composable
@Preview(heightDp = 100, widthDp =  500)
fun StepPanelPreview2(modifier: Modifier = Modifier) {
    Surface() {

    }
}
