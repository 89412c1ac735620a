/*
 * Fixed page content that takes a scope, a back stack entry, a composer and a changed value. It
 * ignores all but the composer and draws ColoredBackground with Color.g, passing 6 as the last
 * argument.
 */
package gartevo.sketchar.onboarding.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavBackStackEntry
import gartevo.sketchar.onboarding.ui.shared.ColoredBackground

internal object NavPageContentFirst :
    Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    override fun invoke(
        `$this$composableAnim`: AnimatedContentScope,
        it: NavBackStackEntry,
        composer: Composer,
        changed: Int
    ) {
        ColoredBackground(color = Color.g, composer, 6)
    }
}
