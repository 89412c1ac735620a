/*
 * Wraps WelcomeContent as a composable navigation destination. Invoking it ignores the animation
 * scope and back-stack entry and renders the content with the stored next-click and login-click
 * callbacks.
 */
package gartevo.sketchar.onboarding.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import gartevo.sketchar.onboarding.ui.welcome.WelcomeContent

class WelcomeScreenContent(private val onNextClick: () -> Unit, private val onLoginClick: () -> Unit) {

    @Composable
    operator fun invoke(scope: AnimatedContentScope, it: NavBackStackEntry) {
        WelcomeContent(onNextClick, onLoginClick)
    }
}
