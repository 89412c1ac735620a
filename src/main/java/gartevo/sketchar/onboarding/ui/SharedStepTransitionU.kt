package gartevo.sketchar.onboarding.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.I
import androidx.navigation.NavBackStackEntry
import gartevo.sketchar.onboarding.ui.shared.OnboardingComposables

/**
 * The last of the I.g group; same signature and body as SharedStepTransitionB.
 */
internal val SharedStepTransitionU: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    OnboardingComposables.ColoredBackground(I.g)
}
