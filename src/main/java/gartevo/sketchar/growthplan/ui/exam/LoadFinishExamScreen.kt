/*
 * Draws the exam intro and exam finish screen: a cup image with a colored pill showing the state's
 * uptitle, then a centered title, a subtitle and a continue button near the bottom. The type in
 * LoadingExamState picks the title, subtitle and button string resources through three exhaustive
 * when expressions. The three loading variants share a title and a button and differ only in
 * subtitle. The caller's onClick goes straight to the button, and the screen keeps no state of its
 * own.
 */
package gartevo.sketchar.growthplan.ui.exam

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import gartevo.sketchar.R
import gartevo.sketchar.ui.grayExtraLite2
import gartevo.sketchar.ui.textP1medium
import gartevo.sketchar.ui.textP3mediumSemibold
import gartevo.sketchar.ui.textP4mediumGray5
import gartevo.sketchar.ui.sharedcomposables.ContinueButton

import kotlin.random.Random

@Composable
fun LoadFinishExamScreen(
    loadingExamState: LoadingExamState,
    onClick: () -> Unit = {},
    ) {
    // These when expressions have no else branch, so adding a constant to LoadFinishExamScreenType
    // stops compilation until each of the three handles it.
    val title = when(loadingExamState.type){
        LoadFinishExamScreenType.LOADING,LoadFinishExamScreenType.LOADING_FIRST, LoadFinishExamScreenType.LOADING_FROM_JUMP -> R.string.exam_intro_title
        LoadFinishExamScreenType.FINISHING -> R.string.exam_passed_title
    }

    // Each of the four types has its own subtitle, and any of them may hold the "%@" placeholder
    // that is replaced below.
    val subtitle = when(loadingExamState.type){
        LoadFinishExamScreenType.LOADING -> R.string.exam_intro_subtitle_short
        LoadFinishExamScreenType.LOADING_FIRST -> R.string.exam_intro_subtitle
        LoadFinishExamScreenType.FINISHING -> R.string.exam_passed_subtitle
        LoadFinishExamScreenType.LOADING_FROM_JUMP -> R.string.exam_intro_subtitle_jump
    }

    // FINISHING reuses the finish label from the challenge sharing popup rather than a string of
    // its own.
    val buttonText = when(loadingExamState.type){
        LoadFinishExamScreenType.LOADING, LoadFinishExamScreenType.LOADING_FIRST, LoadFinishExamScreenType.LOADING_FROM_JUMP -> R.string.exam_start_button
        LoadFinishExamScreenType.FINISHING -> R.string.challenge_sharing_popup_button_finish
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(grayExtraLite2),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Takes half of the outer column's height, so the text and button share the lower half.
        // The image and pill overlap here.
        Box(
            modifier = Modifier
                .fillMaxHeight(0.5f),
            contentAlignment = Alignment.TopStart
        ) {
            // Cup image with the uptitle badge at its bottom
            Image(
                painter = painterResource(id = R.drawable.growth_congrats_cup),
                contentDescription = null
            )
            // The background comes before the padding, so the color also fills the 15 by 9 dp
            // padding. A 50 dp corner radius turns short text into a pill.
            Text(
                text = loadingExamState.uptitle,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .background(
                        color = loadingExamState.color,
                        shape = RoundedCornerShape(50.dp)
                    )
                    .padding(horizontal = 15.dp, vertical = 9.dp),
                style = textP3mediumSemibold
            )
        }
        // Sits below the half-height box and holds the text and the button.
        Column(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(start = 24.dp, top = 12.dp, end = 24.dp, bottom = 0.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            Text(
                modifier = Modifier,
                textAlign = TextAlign.Center,
                style = textP1medium,
                text = stringResource(id = title),
            )

            Spacer(modifier = Modifier.height(8.dp))
            // A new Random seeded with the current time is built on every composition, so the
            // percentage can change whenever this recomposes. A subtitle without "%@" is shown
            // unchanged.
            Text(
                modifier = Modifier,
                textAlign = TextAlign.Center,
                style = textP4mediumGray5,
                // "%@" is replaced with a random percentage from 80 to 94
                text = stringResource(id = subtitle).replace("%@", "${Random(System.currentTimeMillis()).nextInt(80, 95)}%"),
            )


            // Spacer to push button to bottom
            Spacer(modifier = Modifier.weight(1f))

            // The button receives a string resource id, not resolved text.
            ContinueButton(buttonText, onClick = onClick)
            // Leaves a fixed 52 dp gap between the button and the bottom edge.
            Spacer(modifier = Modifier.height(52.dp))
        }
    }
}

/**
 * Shows the jump variant with a yellow pill. Change the third argument to preview another type.
 */
@Preview
@Composable
fun LoadingExamScreenPreview() {
    LoadFinishExamScreen(
        LoadingExamState("Introduction to Drawing", Color.Yellow, LoadFinishExamScreenType.LOADING_FROM_JUMP),
        )
}
