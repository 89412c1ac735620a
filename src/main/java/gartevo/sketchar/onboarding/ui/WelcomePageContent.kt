/*
 * Fixed content that takes a scope, an entry, a composer and a changed value. It uses only the
 * composer, passing it to VideoBackground with 0 in place of the changed value it received.
 */
package gartevo.sketchar.onboarding.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import gartevo.sketchar.onboarding.v4.welcome.VideoBackground

internal object WelcomePageContent :
    Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    override fun invoke(
        `$this$composableAnim`: AnimatedContentScope,
        it: NavBackStackEntry,
        composer: Composer,
        changed: Int
    ) {
        VideoBackground(composer, 0)
    }
}
