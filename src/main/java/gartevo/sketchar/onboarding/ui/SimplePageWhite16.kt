/*
 * Supplies a screen body rendering SimplePageBG on Color.White; the NavBackStackEntry and the
 * AnimatedContentScope receiver have no effect on what it draws.
 */
package gartevo.sketchar.onboarding.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavBackStackEntry
import gartevo.sketchar.onboarding.ui.shared.SimplePageBG

val SimplePageWhite16 : @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    SimplePageBG(Color.White)

}
