/*
 * Supplies a screen body that renders PersonalizingPage alone, leaving both the NavBackStackEntry
 * argument and the AnimatedContentScope receiver unused.
 */
package gartevo.sketchar.onboarding.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import gartevo.sketchar.onboarding.ui.personalizing.PersonalizingPage

val PersonalizingPageRoute : @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    PersonalizingPage()

}
