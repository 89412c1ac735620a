package gartevo.sketchar.onboarding.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.I
import androidx.navigation.NavBackStackEntry
import gartevo.sketchar.onboarding.ui.shared.OnboardingComposables

/**
 * Same I.g body as P, but the two vals are separate, not aliases.
 */
internal val SharedStepTransitionQ: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    OnboardingComposables.ColoredBackground(I.g)
}
