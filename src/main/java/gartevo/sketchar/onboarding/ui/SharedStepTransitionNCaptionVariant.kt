/*
 * Passes I.c to ColoredBackground, the same value as the O caption variant, yet editing this
 * lambda leaves that one unchanged.
 */
package gartevo.sketchar.onboarding.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.I
import androidx.navigation.NavBackStackEntry
import gartevo.sketchar.onboarding.ui.shared.ColoredBackground

internal val SharedStepTransitionNCaptionVariant: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    ColoredBackground(I.c)
}
