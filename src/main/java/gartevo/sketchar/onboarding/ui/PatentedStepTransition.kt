package gartevo.sketchar.onboarding.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import gartevo.sketchar.onboarding.ui.patented.PatentedVideo

/**
 * Only this step shows PatentedVideo; every other step draws a background instead.
 */
internal val PatentedStepTransition: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    PatentedVideo()
}
