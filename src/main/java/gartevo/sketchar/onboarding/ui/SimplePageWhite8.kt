/*
 * Supplies a screen body passing Color.White to SimplePageBG, with the same body as
 * SimplePageWhite7; its NavBackStackEntry argument is never read.
 */
package gartevo.sketchar.onboarding.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavBackStackEntry
import gartevo.sketchar.onboarding.ui.shared.SimplePageBG

val SimplePageWhite8 : @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    SimplePageBG(Color.White)

}
