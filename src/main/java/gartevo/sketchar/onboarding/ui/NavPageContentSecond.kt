/*
 * Takes a scope, an entry, a composer and a changed value, and uses only the composer. It is the
 * one of the four NavPageContent objects that draws ColoredBackground with Color.k rather than
 * Color.g.
 */
package gartevo.sketchar.onboarding.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavBackStackEntry
import gartevo.sketchar.onboarding.ui.shared.ColoredBackground

internal object NavPageContentSecond :
    Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    override fun invoke(
        `$this$composableAnim`: AnimatedContentScope,
        it: NavBackStackEntry,
        composer: Composer,
        changed: Int
    ) {
        ColoredBackground(color = Color.k, composer, 6)
    }
}
