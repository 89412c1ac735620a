package gartevo.sketchar.onboarding.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import gartevo.sketchar.onboarding.ui.feedback.FeedBackBackground

/**
 * Same as FeedBackPageOne13, except that FeedBackBackground receives 2 instead of 1.
 */
val FeedBackPageTwo14: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    FeedBackBackground(2)

}
