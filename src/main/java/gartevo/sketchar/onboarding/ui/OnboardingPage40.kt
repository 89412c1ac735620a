/*
 * Renders DecorationVideo with no arguments as page 40, and the operator invoke makes
 * OnboardingPage40(scope, entry) read as a composable call.
 */
package gartevo.sketchar.onboarding.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import gartevo.sketchar.onboarding.v4.paper.DecorationVideo

internal object OnboardingPage40 {
    @Composable
    operator fun invoke(it: AnimatedContentScope, entry: NavBackStackEntry) {
        DecorationVideo()
    }
}
