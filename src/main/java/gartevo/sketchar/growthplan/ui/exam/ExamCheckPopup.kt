/*
 * Shows an exam result popup that turns a percentage score into one of four display states:
 * checking, loading, failed or success. A score of 0 or less shows a waiting image and a cycling
 * dots title. A positive score first animates a ring and a percent label up from zero. Only when
 * that animation finishes do the colours, texts and action button switch to the result. The
 * `isFinish` flag, set by the progress animation's finish listener and reset when the status
 * changes between checking and a result, drives this two-step reveal.
 */
package gartevo.sketchar.growthplan.ui.exam

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextMotion
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay
import gartevo.sketchar.R
import gartevo.sketchar.ui.atyp_text
import gartevo.sketchar.ui.examIsLoadingBG
import gartevo.sketchar.ui.examIsRight
import gartevo.sketchar.ui.examIsWrong
import gartevo.sketchar.ui.grayMedium5
import gartevo.sketchar.ui.noGlitchClickable
import gartevo.sketchar.ui.sharedcomposables.ImageLoader
import gartevo.sketchar.ui.textP2mediumSemibold
import gartevo.sketchar.ui.textP4medium
import gartevo.sketchar.ui.textP4mediumWhite
import kotlin.math.roundToInt

/**
 * Pass threshold in percent, compared with `>=`: a score of 80 passes and 79 fails.
 */
const val EXAM_CHECK_SUCCESS = 80

@Composable
fun ExamCheckPopup(
    state: ExamCheckState,
    onCloseClick: () -> Unit,
    onButtonClick: () -> Unit
) {
    val score = state.percent

    // Scores of 0 or below mean no result yet, 1 to 79 fail and 80 or more succeed. For example,
    // 45 gives FAILED and 0 gives CHECKING.
    val checkStatus = when {
        score >=EXAM_CHECK_SUCCESS -> ExamCheck.SUCCESS
        score <= 0 -> ExamCheck.CHECKING
        else -> ExamCheck.FAILED
    }

    val isCheckStatus = checkStatus == ExamCheck.CHECKING

    // Keyed on the checking/result split, so the flag is recreated as false whenever the status
    // moves between checking and a result. A new result then waits for its own count-up to finish
    // before it is revealed.
    var isFinish by remember(isCheckStatus) { mutableStateOf(false) }

    // Until the progress animation has finished, a result is shown as loading
    val checkingText = if (checkStatus !=ExamCheck.CHECKING && !isFinish)
        ExamCheck.LOADING else checkStatus

    // The target starts at 0 and flips to the real score right after the first composition.
    // `animateFloatAsState` starts at its first target, so a score used directly would appear
    // instantly with no count-up.
    var isStarted by remember { mutableStateOf(false) }
    LaunchedEffect(Unit) { isStarted = true }
    // Fraction from 0 to 1 that counts up over 3000 ms. For example, a score of 85 animates to
    // 0.85. Its finish listener is what marks the result as revealed.
    val floatPercent by animateFloatAsState(
        targetValue = if (isStarted) score / 100f else 0f,
        animationSpec = tween(3000),
        label = "Count",
        finishedListener = {
            isFinish = true
        }
    )

    AnimatedVisibility(
        visible = state.visibility,
        enter = fadeIn(),
        exit = fadeOut()
    ) {

    }

    // Title and subtitle show while checking or after the count-up ends. During the LOADING phase
    // they stay hidden so only the ring and percent are seen.
    val textVisibility = isFinish || checkingText == ExamCheck.CHECKING

    // The action button appears only once a result's count-up has finished, never during checking.
    val buttonVisibility = checkingText !=ExamCheck.CHECKING && isFinish

    // Any non-success state, in practice FAILED once the button is visible, offers a retry label
    // on a black background.
    val buttonTitle = if (checkingText == ExamCheck.SUCCESS)
        R.string.continue_title_uppercase
    else R.string.exam_fail_try_again

    val buttonColor = if (checkingText == ExamCheck.SUCCESS) examIsRight else Color.Black

    // The whole popup exists only while the state's visibility flag is true.
    AnimatedVisibility(visible = state.visibility) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {

            // Padding comes before the background, so the white rounded card is inset 15 dp inside
            // the fixed 620 dp area, which is centred on the full-screen box.
            Column(
                modifier = Modifier
                    .height(620.dp)
                    .padding(15.dp)
                    .align(Alignment.Center)
                    .background(Color.White, RoundedCornerShape(24.dp)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                // Close icon drawn 60 dp with 18 dp padding; tapping it calls `onCloseClick`.
                ImageLoader(
                    resId = R.drawable.close_white,
                    modifier = Modifier
                        .size(60.dp)
                        .padding(18.dp),
                    onClick = onCloseClick
                )

                // `weight(1f)` gives this scrolling column whatever height the card has left after
                // the close icon, button and bottom spacer. Those stay fixed while the middle
                // content scrolls.
                Column(
                    modifier = Modifier
                        .verticalScroll(rememberScrollState())
                        .weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {

                    // Fixed 245 dp slot, so swapping the checking image for the ring does not
                    // shift the texts below.
                    Box(
                        modifier = Modifier
                            .height(245.dp)
                            .fillMaxWidth(),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // Only the CHECKING state shows the static image. LOADING, FAILED and
                        // SUCCESS all show the ring and percent.
                        if (checkingText == ExamCheck.CHECKING) {
                            ImageLoader(
                                resId = R.drawable.exam_checking_result_image,
                                modifier = Modifier
                                    .padding(horizontal = 45.dp)
                                    .padding(top = 28.dp)
                                    .fillMaxWidth()
                            )
                        } else {
                            // Stays gray while counting up, then fades over 1000 ms to the wrong
                            // or right colour once the count-up finishes. The ring and percent
                            // label share this colour.
                            val color by animateColorAsState(
                                targetValue = if (isFinish && checkingText == ExamCheck.FAILED)
                                    examIsWrong
                                else if (isFinish && checkingText == ExamCheck.SUCCESS)
                                    examIsRight
                                else grayMedium5,
                                animationSpec = tween(1000),
                                label = "Color",
                            )

                            // Progress is passed as a lambda reading the animated fraction, so the
                            // ring follows the count-up frame by frame.
                            CircularProgressIndicator(
                                progress = { floatPercent },
                                modifier = Modifier
                                    .padding(vertical = 34.dp)
                                    .size(153.dp)
                                    .align(Alignment.Center),
                                color = color,
                                strokeWidth = 24.dp,
                                trackColor = examIsLoadingBG,
                                strokeCap = StrokeCap.Round
                            )

                            // Shows the animated fraction as a whole percent. For example, 0.456
                            // becomes 46 %, so the label counts up together with the ring.
                            Text(
                                text = "${(floatPercent * 100).roundToInt()}%",
                                modifier = Modifier.align(Alignment.Center),
                                style = TextStyle(
                                    color =  color,
                                    fontSize = 36.sp,
                                    fontWeight = FontWeight(500),
                                    fontFamily = atyp_text,
                                    textAlign = TextAlign.Center,
                                    lineHeight = 42.sp,
                                ),
                            )
                        }
                    }

                    // Restarts whenever `checkingText` changes, and loops only while it is
                    // CHECKING. The dots cycle by `counter % 3` every 1000 ms: counter 4 gives 1,
                    // which gives "..".
                    val animatedText by produceState(initialValue = ".", checkingText) {
                        var counter = 0
                        while (checkingText == ExamCheck.CHECKING) {
                            value = when (counter % 3) {
                                0 -> "."
                                1 -> ".."
                                else -> "..."
                            }
                            delay(1000)
                            counter++
                        }
                    }

                    AnimatedVisibility(
                        visible = textVisibility,
                        enter = fadeIn(),
                        exit = fadeOut()
                    ) {
                        // LOADING reuses the checking title and subtitle. Text that fades out as
                        // checking ends therefore keeps the checking wording instead of jumping to
                        // a result.
                        val title = when (checkingText) {
                            ExamCheck.CHECKING, ExamCheck.LOADING -> R.string.exam_checking_results_title
                            ExamCheck.FAILED -> R.string.exam_fail_title
                            ExamCheck.SUCCESS -> R.string.exam_success_title
                        }

                        val subtitle = when (checkingText) {
                            ExamCheck.CHECKING, ExamCheck.LOADING -> R.string.exam_checking_results_subtitle
                            ExamCheck.FAILED -> R.string.exam_fail_subtitle
                            ExamCheck.SUCCESS -> R.string.exam_success_subtitle
                        }

                        Column(
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {

                            // Any "..." in the title string is replaced by the cycling dots, so
                            // only a title containing "..." animates.
                            Text(
                                text = stringResource(title).replace("...", animatedText),
                                modifier = Modifier
                                    .padding(top = 12.dp)
                                    .padding(horizontal = 24.dp)
                                    .align(Alignment.CenterHorizontally),
                                textAlign = TextAlign.Center,
                                style = textP2mediumSemibold.copy(
                                    lineHeight = 32.sp,
                                    textMotion = TextMotion.Animated
                                )
                            )

                            // Subtitle picked by the same state mapping as the title.
                            Text(
                                text = stringResource(subtitle),
                                modifier = Modifier
                                    .padding(top = 10.dp)
                                    .padding(horizontal = 24.dp)
                                    .align(Alignment.CenterHorizontally),
                                textAlign = TextAlign.Center,
                                style = textP4medium.copy(lineHeight = 22.sp)
                            )
                        }
                    }
                }

                // Fades in with the result, after the count-up finishes.
                AnimatedVisibility(visible = buttonVisibility, enter = fadeIn(), exit = fadeOut()) {

                    // The outer box carries the click, so the padding around the visible button
                    // also responds to taps.
                    Box(
                        modifier =Modifier.noGlitchClickable { onButtonClick() },
                        contentAlignment = Alignment.TopStart
                    ) {
                        // Coloured 56 dp bar: green on success and black otherwise, with the label
                        // centred.
                        Box(
                            modifier = Modifier
                                .padding(top = 12.dp)
                                .padding(horizontal = 24.dp)
                                .fillMaxWidth()
                                .height(56.dp)
                                .background(buttonColor, RoundedCornerShape(24.dp)),
                            contentAlignment = Alignment.TopStart,
                        ) {

                            Text(
                                text = stringResource(buttonTitle),
                                modifier = Modifier.align(Alignment.Center),
                                textAlign = TextAlign.Center,
                                style = textP4mediumWhite
                            )
                        }

                        // Arrow shown only on success, drawn over the end of the bar in the shared
                        // box.
                        if (checkingText == ExamCheck.SUCCESS) {
                            Icon(
                                modifier = Modifier
                                    .padding(horizontal = 24.dp)
                                    .padding(top = 16.dp, end = 12.dp)
                                    .align(Alignment.CenterEnd)
                                    .size(30.dp),
                                painter = painterResource(R.drawable.black_arrow),
                                tint =Color.White,
                                contentDescription = "",
                            )
                        }
                    }
                }

                // Keeps a 36 dp margin between the button and the bottom of the card.
                Spacer(Modifier.height(36.dp))
            }
        }
    }
}


/**
 * Renders the popup in a fixed device size with a sample state and callbacks that do nothing.
 */
@Preview(device = "spec:width=1080px,height=2240px,dpi=440")
@Composable
fun ExamCheckPopupPreview() {
    ExamCheckPopup(
        state = ExamCheckState(3, true),
        onCloseClick = {},
        onButtonClick = {}
    )
}
