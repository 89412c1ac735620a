/*
 * Invokes ColoredBackground with Color.White and nothing else; the NavBackStackEntry parameter is
 * required by the type but never used in the body.
 */
package gartevo.sketchar.onboarding.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavBackStackEntry
import gartevo.sketchar.onboarding.ui.shared.ColoredBackground

internal val SharedStepTransitionS: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    ColoredBackground(Color.White)
}
