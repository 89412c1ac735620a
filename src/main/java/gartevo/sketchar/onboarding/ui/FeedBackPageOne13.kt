package gartevo.sketchar.onboarding.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import gartevo.sketchar.onboarding.ui.feedback.FeedBackPageBG

/**
 * Passes 1 to FeedBackPageBG; FeedBackPageTwo14 is identical except it passes 2.
 */
val FeedBackPageOne13: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    FeedBackPageBG(1)

}
