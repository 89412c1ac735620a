/*
 * Adapts UserTypePage to the scope-and-entry shape of a navigation destination's content, passing
 * through the callback that receives the chosen OnboardingArtPath; the animation scope and
 * back-stack entry are not read.
 */
package gartevo.sketchar.onboarding.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import gartevo.sketchar.onboarding.v4.OnboardingArtPath
import gartevo.sketchar.onboarding.v4.usertype.UserTypePage

internal class UserTypeScreenLambda(private val onUserTypeSelected: (OnboardingArtPath) -> Unit) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        UserTypePage(onUserTypeSelected = onUserTypeSelected)
    }
}
