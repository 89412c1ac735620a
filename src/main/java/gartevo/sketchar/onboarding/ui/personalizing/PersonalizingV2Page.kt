/*
 * Shows an onboarding screen where four labelled progress bars fill one after another from a
 * single animated value, then calls onNextClick. PersonalizingV2Page keeps a target value between
 * 0 and 4 and animates toward it with a 2500 ms tween. It splits the animated value into four 0..1
 * slices, one for each PersonalizingV2Line. A LaunchedEffect raises the target in timed steps and
 * invokes the callback once the last step has been held.
 */
package gartevo.sketchar.onboarding.ui.personalizing

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import gartevo.sketchar.R
import gartevo.sketchar.onboarding.ui.shared.SimplePageBG
import gartevo.sketchar.ui.onBoardingPastelRed2
import gartevo.sketchar.ui.onBoardingPersonalizeLineCyan
import gartevo.sketchar.ui.onBoardingPersonalizeLineGreen
import gartevo.sketchar.ui.onBoardingPersonalizeLineOrange
import gartevo.sketchar.ui.onBoardingPersonalizeLinePurple
import gartevo.sketchar.ui.textP3mediumSemibold
import gartevo.sketchar.ui.textP4medium

/**
 * Takes a State rather than a plain Float and reads progress.value itself, so both the percentage
 * text and the bar follow the animation frame by frame.
 */
@Composable
fun PersonalizingV2Line(
    label: Int,
    progressColor: Color,
    progress: State<Float>
) {
    Column(
        modifier = Modifier
            .height(64.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(22.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = stringResource(label),
                style = textP4medium
            )
            // toInt truncates toward zero, so 0.999 shows 99% and the text reaches 100% only when
            // the slice is exactly 1.
            Text(
                text = "${ (progress.value * 100).toInt() }%",
                style = textP4medium
            )
        }
        Spacer(modifier = Modifier.size(12.dp))
        // The lambda form reads the value when the indicator needs it rather than once at this
        // call.
        LinearProgressIndicator(
            progress = { progress.value },
            modifier = Modifier
                .fillMaxWidth()
                .height(12.dp),
            color = progressColor,
            trackColor = Color(0x14747480),
            strokeCap = StrokeCap.Round,
        )
        Spacer(modifier = Modifier.size(12.dp))
    }
}

@Composable
fun PersonalizingV2Page(
    onNextClick: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.SpaceBetween
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 25.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.size(30.dp))
            Text(
                text = stringResource(R.string.onboarding_personalizingv2_title),
                modifier = Modifier.Companion.align(Alignment.CenterHorizontally),
                textAlign = TextAlign.Center,
                style = textP3mediumSemibold
            )
            Spacer(modifier = Modifier.size(30.dp))
        }
        // remember keeps the step target across recompositions; without it every recomposition
        // would reset the target to 0 and restart the fill.
        val animationTarget = remember {
            mutableFloatStateOf(0f)
        }
        // Each change of the target starts a new 2500 ms tween from the current animated value, so
        // a step that lands mid-animation carries on from wherever the bar is.
        val progress = animateFloatAsState(
            targetValue = animationTarget.floatValue,
            animationSpec = tween(2500, easing = FastOutSlowInEasing),
            label = "progress"
        )
        // Each line shows its own unit slice of the overall 0..4 progress
        val progress1 = remember {derivedStateOf {
            // Above 1 this stays clamped at 1, so the first bar holds at 100% while later bars
            // fill.
            progress.value.coerceIn(0f, 1f)
        }}
        val progress2 = remember {derivedStateOf {
            progress.value.coerceIn(1f, 2f)-1f
        }}
        val progress3 = remember {derivedStateOf {
            // Example: at an animated value of 2.72, slices one and two are 1, this slice is 2.72
            // - 2 = 0.72 (shown as 72%), and the fourth is 3 - 3 = 0.
            progress.value.coerceIn(2f, 3f)-2f
        }}
        val progress4 = remember {derivedStateOf {
            // Any value below 3 clamps to 3, so the last bar stays at 0% until the third bar is
            // full.
            progress.value.coerceIn(3f, 4f)-3f
        }}
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            PersonalizingV2Line(
                label = R.string.onboarding_personalizingv2_answer_1,
                progressColor = onBoardingPersonalizeLineGreen,
                progress = progress1
            )
            Spacer(modifier = Modifier.size(15.dp))
            PersonalizingV2Line(
                label = R.string.onboarding_personalizingv2_answer_2,
                progressColor = onBoardingPersonalizeLineCyan,
                progress = progress2
            )
            Spacer(modifier = Modifier.size(15.dp))
            PersonalizingV2Line(
                label = R.string.onboarding_personalizingv2_answer_3,
                progressColor = onBoardingPersonalizeLinePurple,
                progress = progress3
            )
            Spacer(modifier = Modifier.size(15.dp))
            PersonalizingV2Line(
                label = R.string.onboarding_personalizingv2_answer_4,
                progressColor = onBoardingPersonalizeLineOrange,
                progress = progress4
            )
        }
        Box(
            contentAlignment = Alignment.TopStart
        ) {

        }
        // Steps the animation target through all lines, then moves on
        LaunchedEffect(Unit) {
            // The first 200 ms pass with every bar at 0% before any filling starts.
            delay(200)
            animationTarget.floatValue = 1f
            // Each wait equals the tween length, so a step normally finishes before the next
            // target is set.
            delay(2500)
            animationTarget.floatValue = 2f
            delay(2500)
            // Stops the third bar at 72% for a pause before it completes.
            animationTarget.floatValue = 2.72f
            delay(2500)
            animationTarget.floatValue = 3f
            // Integer arithmetic gives 5000 / 3 = 1666 ms, which is shorter than the tween, so the
            // target moves to 3.85 before the third bar reaches 100%.
            delay(2500 * 2/3)
            animationTarget.floatValue = 3.850f
            delay(2500)
            animationTarget.floatValue = 4f
            // This first wait lets the final tween to 4 finish, and the second wait holds all four
            // bars full before moving on.
            delay(2500)
            delay(2500)
            // LaunchedEffect(Unit) runs once while the page stays in composition; if the page
            // leaves composition earlier, the coroutine is cancelled and this call never happens.
            onNextClick.invoke()
        }
    }
}

@Preview
@Composable
fun PersonalizingV2PagePreview() {
    SimplePageBG(bg = onBoardingPastelRed2)
    Box(
        modifier = Modifier
            .statusBarsPadding()
            .systemBarsPadding(),
        contentAlignment = Alignment.TopStart
    ) {
        // The empty callback makes the preview play the full fill sequence and then do nothing.
        PersonalizingV2Page {
            
        }
    }
}
