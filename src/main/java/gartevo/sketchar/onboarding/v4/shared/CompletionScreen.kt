package gartevo.sketchar.onboarding.v4.shared

import androidx.compose.runtime.Composable
import gartevo.sketchar.R
import gartevo.sketchar.onboarding.ui.shared.OnboardingTextPage

/** Last page of the v4 onboarding: tells the user the lessons are ready; continue ends the flow. */
@Composable
fun CompletionScreen(onNextClick: () -> Unit) {
    OnboardingTextPage(
        titleRes = R.string.onboarding_v4_completion_title,
        subtitleRes = R.string.onboarding_v4_completion_subtitle,
        onContinue = onNextClick,
        continueTextRes = R.string.onboarding_done_button_title,
    )
}
