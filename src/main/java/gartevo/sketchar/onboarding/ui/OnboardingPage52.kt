/*
 * Draws onboarding page 52 as a ColoredBackground in Color.White, and the operator invoke lets
 * callers write OnboardingPage52(scope, entry) like a composable call.
 */
package gartevo.sketchar.onboarding.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavBackStackEntry
import gartevo.sketchar.onboarding.ui.shared.ColoredBackground

internal object OnboardingPage52 {
    @Composable
    operator fun invoke(it: AnimatedContentScope, entry: NavBackStackEntry) {
        ColoredBackground(color = Color.White)
    }
}
