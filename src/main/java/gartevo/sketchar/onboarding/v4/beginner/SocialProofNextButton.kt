/*
 * Shows the social proof onboarding page through OnboardingTextPage, supplying its content lambda,
 * button text and colors, and forwarding the continue action to onNextClick.
 */
package gartevo.sketchar.onboarding.v4.beginner

import androidx.compose.runtime.Composable
import gartevo.sketchar.R
import gartevo.sketchar.navigation.content.NavContentColors
import gartevo.sketchar.onboarding.ui.shared.OnboardingTextPage

@Composable
fun NextButton(
    onNextClick: () -> Unit,
) {
    OnboardingTextPage(
        continueTextRes = R.string.onboarding_v4_social_proof_button,
        continueContainerColor = NavContentColors.onboardingCta,
        continueContentColor = NavContentColors.black,
        onContinue = onNextClick,
        content = SocialProofLambdas.pageContent
    )
}
