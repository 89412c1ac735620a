package gartevo.sketchar.onboarding.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import gartevo.sketchar.onboarding.ui.patented.PatentedBG

/**
 * Only this step shows PatentedBG (the patented video); every other step draws a background instead.
 */
internal val PatentedStepTransition: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    PatentedBG()
}
