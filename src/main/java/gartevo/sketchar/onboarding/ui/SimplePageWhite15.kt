/*
 * Supplies a screen body that calls SimplePageBG(Color.White) and reads nothing from its
 * NavBackStackEntry, matching the other SimplePageWhite values in this package.
 */
package gartevo.sketchar.onboarding.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavBackStackEntry
import gartevo.sketchar.onboarding.ui.shared.SimplePageBG

val SimplePageWhite15 : @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    SimplePageBG(Color.White)

}
