/*
 * Adapts WelcomePage5BG to a composable function type that takes an animation scope and a back
 * stack entry, discarding both arguments.
 */
package gartevo.sketchar.onboarding.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import gartevo.sketchar.onboarding.ui.welcome.WelcomePage5BG

internal class WelcomePage5Lambda3 :
    @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    @Composable
    override operator fun invoke(
        AnimatedContent: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // Unlike the SimplePageBG wrappers, this call passes no color or any other argument.
        WelcomePage5BG()
    }

    companion object {
        val instance: WelcomePage5Lambda3 = WelcomePage5Lambda3()
    }
}
