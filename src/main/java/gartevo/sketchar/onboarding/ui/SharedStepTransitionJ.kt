package gartevo.sketchar.onboarding.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.I
import androidx.navigation.NavBackStackEntry
import gartevo.sketchar.onboarding.ui.shared.OnboardingComposables

/**
 * Uses I.g like most shared steps; only L, N and O pass another value.
 */
internal val SharedStepTransitionJ: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    OnboardingComposables.ColoredBackground(I.g)
}
