package gartevo.sketchar.onboarding.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.I
import androidx.navigation.NavBackStackEntry
import gartevo.sketchar.onboarding.ui.shared.OnboardingComposables

/**
 * Internal visibility keeps this step lambda confined to its own module.
 */
internal val SharedStepTransitionR: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    OnboardingComposables.ColoredBackground(I.g)
}
