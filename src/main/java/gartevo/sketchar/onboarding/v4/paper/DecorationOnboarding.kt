/*
 * Builds two Compose pieces for an AR decoration onboarding step. DecorationVideo plays a bundled
 * asset video in the top three quarters of the screen and blends its lower edge into a dark fill
 * below it. DecorationNextButton hands OnboardingTextPage a badge, an image and two texts, and its
 * continue button calls onNextClick. Neither keeps any state; both only read fixed colours,
 * strings and resources.
 */
package gartevo.sketchar.onboarding.v4.paper

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.navigation.content.NavContentColors
import gartevo.sketchar.onboarding.ui.shared.OnboardingTextPage
import gartevo.sketchar.shared.ui.SketcharColors
import gartevo.sketchar.shared.ui.atypTextSemibold
import gartevo.sketchar.shared.ui.getTextP6mediumThemed
import gartevo.sketchar.shared.ui.textP3mediumSemiboldWhite
import gartevo.sketchar.shared.ui.textP5mediumWhite
import gartevo.sketchar.shared.ui.sharedcomposables.ResourceImage
import gartevo.sketchar.shared.ui.sharedcomposables.VideoPlayer

@Composable
fun DecorationVideo() {
    // The Column measures its children in order, so the first Box takes 75% of the full height and
    // the last Box's fillMaxHeight gets only what is left: an 800dp screen gives 600dp of video
    // and 200dp of solid colour.
    Column(
        modifier = Modifier.fillMaxSize()
    ) {
        // The overlay's 0.4 fraction is of this box, not of the screen: 240dp of the 600dp
        // example. It runs from transparent to the filler colour, so no seam shows where the video
        // meets the fill.
        Box(
            modifier = Modifier.fillMaxHeight(0.75f)
        ) {
            VideoPlayer(
                url = "asset:///onboarding_v4_decoration.mp4",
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
                                NavContentColors.onboardingArDarkBackground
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
                    color = NavContentColors.onboardingArDarkBackground,
                    shape = RectangleShape
                )
        )
    }
}


@Composable
fun DecorationNextButton(onNextClick: () -> Unit) {
    OnboardingTextPage(
        onContinue = onNextClick,
        continueTextRes = R.string.onboarding_v4_button_i_will_try,
        continueContainerColor = NavContentColors.white,
        continueContentColor = NavContentColors.black,
        content = {
            Column(
                modifier = Modifier.fillMaxSize(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                // Serves both as the badge's corner radius and as side padding for the two texts.
                // On a badge shorter than 80dp, Compose shrinks the corners to fit, so the badge
                // draws as a pill.
                val horizontalPadding = 40f
                // The single vertical gap, used between the image, title and subtitle and again
                // below the subtitle.
                val betweenPadding = 16f

                Box(
                    modifier = Modifier
                        .background(
                            color = NavContentColors.white,
                            shape = RoundedCornerShape(horizontalPadding.dp)
                        )
                        .padding(horizontal = 12.dp, vertical = 6.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // The P6 style is copied so that only colour and font change and its size and
                    // other settings are kept.
                    Text(
                        text = stringResource(R.string.onboarding_v4_ar_badge),
                        style = getTextP6mediumThemed().copy(
                            color = SketcharColors.sketcharARBlueColor,
                            fontFamily = atypTextSemibold
                        )
                    )
                }

                // Takes all free height in the Column, so the badge stays at the top and the image
                // and texts are pushed to the bottom.
                Spacer(modifier = Modifier.weight(1f))

                ResourceImage(
                    R.drawable.onboarding_ar_patented_image
                )

                Spacer(modifier = Modifier.height(betweenPadding.dp))

                Text(
                    text = stringResource(R.string.onboarding_v4_ar_decoration_title),
                    style = textP3mediumSemiboldWhite,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.fillMaxWidth().padding(horizontal = horizontalPadding.dp)
                )

                Spacer(modifier = Modifier.height(betweenPadding.dp))

                Text(
                    text = stringResource(R.string.onboarding_v4_ar_decoration_subtitle),
                    style = textP5mediumWhite,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.fillMaxWidth().padding(horizontal = horizontalPadding.dp)
                )

                // Keeps a 16dp gap between the subtitle and the bottom of the content area.
                Spacer(modifier = Modifier.height(betweenPadding.dp))
            }
        }
    )
}
