/*
 * A composable lambda value, not a function, whose only work is calling ColoredBackground with
 * Color.White, whatever NavBackStackEntry arrives.
 */
package gartevo.sketchar.onboarding.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavBackStackEntry
import gartevo.sketchar.onboarding.ui.shared.ColoredBackground

internal val SharedStepTransitionI: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    ColoredBackground(Color.White)
}
