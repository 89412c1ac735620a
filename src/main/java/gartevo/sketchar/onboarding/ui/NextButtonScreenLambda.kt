/*
 * Adapts OnboardingIntro2Screen to the scope-and-entry shape of a navigation destination's
 * content; its continue action is wired to the next-click callback, and the scope and entry are
 * unused.
 */
package gartevo.sketchar.onboarding.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import gartevo.sketchar.onboarding.ui.shared.OnboardingIntro2Screen

internal class NextButtonScreenLambda(private val onNextClick: () -> Unit) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        OnboardingIntro2Screen(
            onContinue = onNextClick,
        )
    }
}
