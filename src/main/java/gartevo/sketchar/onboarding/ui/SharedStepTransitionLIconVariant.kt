/*
 * Hands I.k to ColoredBackground in place of the Color.White that most sibling steps use; the
 * NavBackStackEntry argument is left unread.
 */
package gartevo.sketchar.onboarding.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.I
import androidx.navigation.NavBackStackEntry
import gartevo.sketchar.onboarding.ui.shared.ColoredBackground

internal val SharedStepTransitionLIconVariant: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    ColoredBackground(I.k)
}
