/*
 * Builds the onboarding welcome screen by splitting it vertically: a video area with a logo, a
 * fade and a title laid over it, and a lower area holding the continue button and a login link.
 * The page keeps no state; each tap goes straight to one of two callbacks the caller supplies. A
 * preview draws the page over a background drawable with empty callbacks.
 */
package gartevo.sketchar.onboarding.ui.welcome

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import gartevo.sketchar.R
import gartevo.sketchar.onboarding.ui.shared.ContinueButton
import gartevo.sketchar.ui.noGlitchClickable
import gartevo.sketchar.ui.onBoardingOrange
import gartevo.sketchar.ui.sharedcomposables.ImageLoader
import gartevo.sketchar.ui.sharedcomposables.VideoLoader
import gartevo.sketchar.ui.textP1mediumSemibold
import gartevo.sketchar.ui.textP4mediumGray5

/**
 * The page never navigates by itself, so the caller decides what each of the two taps does.
 */
@Composable
fun WelcomePage(
    onContinueClick: () -> Unit,
    onLoginClick: () -> Unit
) {
    // The video box claims 75% of the maximum height and the bottom column's weight takes whatever
    // is left, so an 800 dp tall screen splits into 600 dp and 200 dp.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(onBoardingOrange),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // ---------------------------------------------------------
        // VIDEO SECTION
        // ---------------------------------------------------------
        Box(
            modifier = Modifier
                .fillMaxHeight(0.75f)
                .fillMaxWidth()
                .background(onBoardingOrange),
            contentAlignment = Alignment.TopStart
        ) {

            // Drawn first in the box, so the logo, fade and title all paint over the video that
            // fills the area.
            VideoLoader(
                url = "asset:///OnBoarding4Ver.MP4",
                modifier = Modifier
                    .fillMaxHeight()
                    .fillMaxWidth()
                    .background(onBoardingOrange)
            )

            // Padding comes after the fixed 145 by 45 dp size, so the 15 dp top inset is taken out
            // of that size rather than added to it.
            ImageLoader(
                R.drawable.logo_total_black,
                modifier = Modifier
                    .width(145.dp)
                    .height(45.dp)
                    .align(Alignment.TopCenter)
                    .padding(top = 15.dp)
            )

            // This full-size overlay fades from transparent at the top to the page colour at the
            // bottom, blending the video into the lower section. It is drawn after the logo, so it
            // lies over the logo too, at the nearly transparent end.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .align(Alignment.BottomCenter)
                    .background(
                        brush = Brush.verticalGradient(
                            colors = listOf(Color.Transparent, onBoardingOrange)
                        )
                    )
            )

            // Title text
            Text(
                stringResource(R.string.onboarding_welcome3_title),
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxHeight(0.33f)
                    .padding(horizontal = 20.dp),
                textAlign = TextAlign.Center,
                style = textP1mediumSemibold,
            )
        }

        // ---------------------------------------------------------
        // BOTTOM SECTION (CONTINUE BUTTON + LOGIN LINK)
        // ---------------------------------------------------------
        Column(
            modifier = Modifier
                .weight(1f)
                .background(onBoardingOrange),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // -------------------------------------------------
            // CONTINUE BUTTON
            // -------------------------------------------------
            Box(
                modifier = Modifier
                    .padding(top = 18.dp)
                    .background(onBoardingOrange),
                contentAlignment = Alignment.TopStart
            ) {
                // The 18 dp gap above the button comes from the wrapping box's padding, not from
                // the button's own modifier.
                ContinueButton(
                    textResId = R.string.onboarding_welcome3_getstarted,
                    modifier = Modifier
                        .padding(horizontal = 20.dp)
                        .height(72.dp),
                    onClick = onContinueClick
                )
            }

            // -------------------------------------------------
            // LOGIN CTA
            // -------------------------------------------------
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp)
                    .padding(top = 18.dp).noGlitchClickable {
                        // Both paddings are applied before the click modifier, so only the inner
                        // text area responds to taps, not the side margins or top gap.
                        onLoginClick()
                    },
                text = stringResource(R.string.onboarding_welcome2_login),
                textAlign = TextAlign.Center,
                style = textP4mediumGray5
            )
        }
    }
}
@Composable
@Preview
fun WelcomePagePreview(){
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart){
        // The stretched background image is placed first so the page composes on top of it in the
        // same box.
        androidx.compose.foundation.Image(
            painter = painterResource(id = R.drawable.onboarding2_page7_bg),
            contentDescription = "",
            contentScale = ContentScale.FillBounds
        )
        // Empty lambdas fill both callbacks, so taps in the preview do nothing.
        WelcomePage({},{})
    }
}
