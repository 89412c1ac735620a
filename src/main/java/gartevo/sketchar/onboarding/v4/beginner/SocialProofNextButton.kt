package gartevo.sketchar.onboarding.v4.beginner

import androidx.compose.runtime.Composable
import gartevo.sketchar.R
import gartevo.sketchar.navigation.content.NavContentColors
import gartevo.sketchar.onboarding.ui.shared.OnboardingTextPage

/**
 * Shows the social proof page with its own button label, and calls onNextClick on press.
 */
@Composable
fun NextButton(
    onNextClick: () -> Unit,
) {
    OnboardingTextPage(
        textButton = R.string.onboarding_v4_social_proof_button,
        buttonContainerColor = NavContentColors.onboardingCta,
        buttonTextColor = NavContentColors.black,
        onClick = onNextClick,
        content = SocialProofLambdas.pageContent
    )
}
