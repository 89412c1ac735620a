/*
 * Draws FeedBackBackground with the argument 2 instead of 1; the NavBackStackEntry passed to this
 * lambda is never read.
 */
package gartevo.sketchar.onboarding.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import gartevo.sketchar.onboarding.ui.feedback.FeedBackBackground

internal val FeedbackStepTransitionTwo: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    FeedBackBackground(2)
}
