package gartevo.sketchar.onboarding.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavBackStackEntry
import gartevo.sketchar.onboarding.ui.shared.ColoredBackground

/**
 * Body is identical to SharedStepTransitionB; changing Color.White here affects only this step.
 */
internal val SharedStepTransitionD: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    ColoredBackground(Color.White)
}
