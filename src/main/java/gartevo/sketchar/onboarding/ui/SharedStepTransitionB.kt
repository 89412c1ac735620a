/*
 * Passes Color.White to ColoredBackground; the NavBackStackEntry is never read, so nothing carried
 * by the route alters the colour passed.
 */
package gartevo.sketchar.onboarding.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavBackStackEntry
import gartevo.sketchar.onboarding.ui.shared.ColoredBackground

internal val SharedStepTransitionB: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    ColoredBackground(Color.White)
}
