/*
 * Draws FeedBackBackground with the argument 1, independent of the NavBackStackEntry passed in,
 * which this lambda never reads.
 */
package gartevo.sketchar.onboarding.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import gartevo.sketchar.onboarding.ui.feedback.FeedBackBackground

internal val FeedbackStepTransitionOne: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    FeedBackBackground(1)
}
