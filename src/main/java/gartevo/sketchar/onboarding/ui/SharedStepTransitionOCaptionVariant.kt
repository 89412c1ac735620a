/*
 * Mirrors the N caption variant by calling ColoredBackground with I.c; it ignores the
 * NavBackStackEntry handed to the lambda each time.
 */
package gartevo.sketchar.onboarding.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.I
import androidx.navigation.NavBackStackEntry
import gartevo.sketchar.onboarding.ui.shared.ColoredBackground

internal val SharedStepTransitionOCaptionVariant: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    ColoredBackground(I.c)
}
