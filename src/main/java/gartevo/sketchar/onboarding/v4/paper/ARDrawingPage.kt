/*
 * Builds the paper step of onboarding: a background with a looping video that fades into white,
 * and a foreground page with a continue button. The preview stacks the background under the page
 * in one Box, so the two are layered by whoever hosts them.
 */
package gartevo.sketchar.onboarding.v4.paper

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview

import gartevo.sketchar.R
import gartevo.sketchar.onboarding.ui.shared.SimplePage
import gartevo.sketchar.shared.ui.sharedcomposables.VideoLoader

@Composable
fun ARDrawingBG() {
    Column(modifier = Modifier.fillMaxSize()) {
        // Takes three quarters of the column height, e.g. 525 dp of 700, leaving 175 dp for the
        // white box below.
        Box(
            modifier = Modifier
                .fillMaxHeight(0.75f)
        ) {

            VideoLoader(
                "asset:///onboarding_v4_paper.mp4",
                Modifier.fillMaxSize(),
                repeatMode = 2,
            )
            // Fades the bottom of the video into the white area below
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxHeight(0.4f)
                    .fillMaxWidth()
                    .background(Brush.verticalGradient(listOf(Color.Transparent, Color.White)))
            )

        }
        Box(modifier = Modifier
            .fillMaxHeight()
            .fillMaxWidth()
            .background(Color.White)
        )
    }
}


@Composable
fun ARDrawingPage(onNextClick: () -> Unit) {
    // Tapping the button calls onNextClick.
    SimplePage(
        onContinue = onNextClick,
        buttonTextRes = R.string.onboarding_v4_button_continue,
        topBackgroundColor = Color.White,
        backgroundColor = Color.Black
    ) {

        // Transparent, so the headline keeps its layout space without being seen.
        ComposableText(
            text = "title",
            style = Type.headline1,
            color = Color.Transparent,
        )
    }
}

@Preview(widthDp = 300, heightDp = 700, showSystemUi = true)
@Composable
private fun ARDrawingPagePreview() {
    Box(modifier = Modifier.fillMaxSize()) {
        // Drawn first, so the page paints over it.
        ARDrawingBG()
        ARDrawingPage(onNextClick = {})
    }
}
