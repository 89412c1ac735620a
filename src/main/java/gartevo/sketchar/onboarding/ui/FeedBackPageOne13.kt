package gartevo.sketchar.onboarding.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import gartevo.sketchar.onboarding.ui.feedback.FeedBackBackground

/**
 * Passes 1 to FeedBackBackground; FeedBackPageTwo14 is identical except it passes 2.
 */
val FeedBackPageOne13: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    FeedBackBackground(1)

}
