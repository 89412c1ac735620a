/*
 * Shows WelcomeScreen with no arguments as page 05, reached through the operator invoke so callers
 * write OnboardingPage05(scope, entry) from composable code.
 */
package gartevo.sketchar.onboarding.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import gartevo.sketchar.onboarding.ui.welcome.WelcomeScreen

internal object OnboardingPage05 {
    @Composable
    operator fun invoke(it: AnimatedContentScope, entry: NavBackStackEntry) {
        WelcomeScreen()
    }
}
