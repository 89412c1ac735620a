package gartevo.sketchar.onboarding.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import gartevo.sketchar.onboarding.ui.shared.OnboardingComposables
import kotlin.jvm.functions.Function4

/**
 * Shows the answer-questions screen. The two leading zeros are passed as is, and onNextClick is
 * forwarded unchanged.
 */
internal class OnboardingFooterPage(
    private val onNextClick: () -> Unit
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    override fun invoke(
        `$this$composableAnim`: AnimatedContentScope,
        it: NavBackStackEntry,
        composer: Composer,
        changed: Int
    ) {
        OnboardingComposables.OnboardingAnswerQuestionsScreen(0, 0, composer, onNextClick = onNextClick)
    }
}
