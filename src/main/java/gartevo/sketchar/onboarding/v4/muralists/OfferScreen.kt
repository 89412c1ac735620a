/*
 * Shows the offer onboarding page with its title and an empty body. Its only action is a continue
 * button, coloured with the onboarding CTA colour and black text, that calls onNextClick.
 */
package gartevo.sketchar.onboarding.v4.muralists

import androidx.compose.runtime.Composable
import gartevo.sketchar.R
import gartevo.sketchar.navigation.content.NavContentColors
import gartevo.sketchar.onboarding.ui.shared.OnboardingTextPage

@Composable
fun OfferScreen(
    onNextClick: () -> Unit
) {
    OnboardingTextPage(
        titleRes = R.string.onboarding_v4_offer_title,
        continueTextRes = R.string.onboarding_v4_button_continue,
        onContinue = onNextClick,
        continueContainerColor = NavContentColors.onboardingCta,
        continueContentColor = NavContentColors.black,
        content = {
        }
    )

}
