/*
 * Draws IntroContent from OnboardingBeginnerComponents as page 42, and because invoke is an
 * operator, callers write OnboardingPage42(scope, entry) inside composition.
 */
package gartevo.sketchar.onboarding.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import gartevo.sketchar.onboarding.v4.beginner.OnboardingBeginnerComponents

internal object OnboardingPage42 {
    @Composable
    operator fun invoke(it: AnimatedContentScope, entry: NavBackStackEntry) {
        OnboardingBeginnerComponents.IntroContent()
    }
}
