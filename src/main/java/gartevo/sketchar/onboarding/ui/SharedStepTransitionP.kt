/*
 * Calls ColoredBackground(Color.White) as its single step; recolouring this step means changing
 * only that argument, as the entry is unused.
 */
package gartevo.sketchar.onboarding.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavBackStackEntry
import gartevo.sketchar.onboarding.ui.shared.ColoredBackground

internal val SharedStepTransitionP: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    ColoredBackground(Color.White)
}
