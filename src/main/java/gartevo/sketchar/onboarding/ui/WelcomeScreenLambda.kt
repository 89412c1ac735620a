/*
 * Adapts WelcomeContent to the scope-and-entry shape of a navigation destination's content,
 * forwarding the next and login callbacks in that order; the scope and entry go unused.
 */
package gartevo.sketchar.onboarding.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import gartevo.sketchar.onboarding.v4.welcome.WelcomeContent

internal class WelcomeScreenLambda(private val onNextClick: () -> Unit, private val onLoginClick: () -> Unit) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        WelcomeContent(onNextClick, onLoginClick)
    }
}
