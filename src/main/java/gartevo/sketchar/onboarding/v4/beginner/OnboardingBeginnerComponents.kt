/*
 * Holds two composables for the beginner onboarding flow and no state. The first is a full-screen
 * intro illustration that fades to white toward the bottom. The second is a page with a black
 * continue bar, whose body is a Column filled from IntroSchoolsLambdas.pageContent. Both take
 * their colours from NavContentColors.
 */
package gartevo.sketchar.onboarding.v4.beginner

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import gartevo.sketchar.R
import gartevo.sketchar.navigation.content.NavContentColors
import gartevo.sketchar.onboarding.ui.shared.OnboardingTextPage

/**
 * Step-specific UI components for the beginner onboarding flow.
 */
object OnboardingBeginnerComponents {

    /**
     * Intro - full background image with gradient overlay.
     */
    @Composable
    fun IntroContent() {
        // Box draws its children in order, so the gradient box drawn second lies over the image.
        // Crop with TopCenter alignment keeps the top of the illustration when it is cut to fit.
        // The overlay covers the bottom 60% of the height. It runs from transparent, to 85% white
        // at 40% of its span, to solid white. On a 1000px-tall screen it spans 400 to 1000px and
        // reaches 85% white at 640px (400 + 0.4 × 600).
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(NavContentColors.white, RectangleShape),
        ) {
            // Background image - use onboarding illustration
            Image(
                painter = painterResource(id = R.drawable.onboarding_v4_intro_schools_top),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                alignment = Alignment.TopCenter,
                contentScale = ContentScale.Crop,
            )
            //Gradient overlay at the bottom
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(0.6f)
                    .align(Alignment.BottomCenter)
                    .background(
                        brush = Brush.verticalGradient(
                            colorStops = *arrayOf(
                                0.0f to Color.Transparent,
                                0.4f to NavContentColors.white.copy(alpha = 0.85f),
                                1.0f to NavContentColors.white,
                            )
                        )
                    )
            )
        }
    }

    /**
     * Black continue button.
     */
    @Composable
    fun ContinueButton(onNextClick: () -> Unit) {
       // The button text and black-on-white colours are passed as overrides to OnboardingTextPage.
       // IntroSchoolsLambdas.pageContent is passed directly as Column's content, so its type must
       // match that parameter. Pressing continue forwards to onNextClick.
       OnboardingTextPage(
           continueTextRes = R.string.onboarding_v4_button_continue,
           continueContainerColor = NavContentColors.black,
           continueContentColor = NavContentColors.white,
           content = { Column(content = IntroSchoolsLambdas.pageContent) },
           onContinue = onNextClick
        )
    }

}
