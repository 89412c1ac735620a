/*
 * Page 44 calls TutorialContent with no arguments, and the operator invoke means callers reach it
 * as OnboardingPage44(scope, entry) from composable code.
 */
package gartevo.sketchar.onboarding.ui

import androidx.compose.animation.AnimatedContentScope
import gartevo.sketchar.onboarding.v4.beginner.TutorialContent
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

internal object OnboardingPage44 {
    @Composable
    operator fun invoke(it: AnimatedContentScope, entry: NavBackStackEntry) {
        // Draws TutorialContent alone, with no ColoredBackground behind it.
        TutorialContent()
    }
}
