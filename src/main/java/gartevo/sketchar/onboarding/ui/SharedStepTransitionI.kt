package gartevo.sketchar.onboarding.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.I
import androidx.navigation.NavBackStackEntry
import gartevo.sketchar.onboarding.ui.shared.OnboardingComposables

/**
 * The val is initialised once; Compose runs its body whenever this step composes.
 */
internal val SharedStepTransitionI: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    OnboardingComposables.ColoredBackground(I.g)
}
