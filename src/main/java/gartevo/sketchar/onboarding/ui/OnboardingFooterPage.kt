/*
 * Page content that shows OnboardingAnswerQuestionsScreen and passes onNextClick as its onContinue
 * parameter. The scope and back stack entry are ignored.
 */
package gartevo.sketchar.onboarding.ui

import androidx.compose.runtime.Composable
import androidx.compose.animation.AnimatedContentScope
import androidx.navigation.NavBackStackEntry
import gartevo.sketchar.onboarding.ui.shared.OnboardingAnswerQuestionsScreen

internal class OnboardingFooterPage(
    private val onNextClick: () -> Unit
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, it: NavBackStackEntry) {
        OnboardingAnswerQuestionsScreen(onContinue = onNextClick)
    }
}
