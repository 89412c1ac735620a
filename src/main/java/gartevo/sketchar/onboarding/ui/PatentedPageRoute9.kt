/*
 * Supplies a screen body that shows PatentedBG with no arguments, taking nothing from the
 * NavBackStackEntry it receives or its AnimatedContentScope receiver.
 */
package gartevo.sketchar.onboarding.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import gartevo.sketchar.onboarding.ui.patented.PatentedBG

val PatentedPageRoute9 : @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    PatentedBG()

}
