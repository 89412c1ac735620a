/*
 * Supplies the paper onboarding step. PaperVideo plays a bundled asset video in the upper three
 * quarters of the screen and fades it into white. PaperNextButton wraps OnboardingTextPage with a
 * black continue button that calls onNextClick. The video layout matches the decoration step's,
 * and only the asset and the white backdrop differ.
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
import androidx.compose.ui.graphics.RectangleShape
import gartevo.sketchar.R
import gartevo.sketchar.navigation.content.NavContentColors
import gartevo.sketchar.onboarding.ui.shared.OnboardingTextPage
import gartevo.sketchar.shared.ui.sharedcomposables.VideoPlayer

@Composable
fun PaperVideo() {
    // As in the decoration step, the last Box gets only the height left after the 75% video box.
    // The gradient covers the lower 40% of that box and ends in the same white as the filler, so
    // the two join without a visible edge.
    Column(
        modifier = Modifier.fillMaxSize()
    ) {
        Box(
            modifier = Modifier.fillMaxHeight(0.75f)
        ) {
            VideoPlayer(
                url = "asset:///onboarding_v4_paper.mp4",
                modifier = Modifier.fillMaxSize(),
                resizeMode = 2
            )

            // Fades the bottom of the video into the background colour
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxHeight(0.4f)
                    .fillMaxWidth()
                    .background(
                        brush = Brush.verticalGradient(
                            listOf(
                                Color.Transparent,
                                NavContentColors.white
                            )
                        )
                    )
            )
        }
        // Fills the space below the video
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .fillMaxWidth()
                .background(
                    color = NavContentColors.white,
                    shape = RectangleShape
                )
        )
    }
}


@Composable
fun PaperNextButton(onNextClick: () -> Unit) {
    // The page content comes from a shared lambda rather than an inline block. Only the button
    // text and its black-container, white-content colours are set here.
    OnboardingTextPage(
        onContinue = onNextClick,
        continueTextRes = R.string.onboarding_v4_button_continue,
        continueContainerColor = NavContentColors.black,
        continueContentColor = NavContentColors.white,
        content = PaperPageComposables.arContentLambda
    )
}
