package gartevo.sketchar.onboarding.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import gartevo.sketchar.onboarding.ui.personalizing.LogoAndTitle

internal object OnboardingPage01 {
    @Composable
    operator fun invoke(it: AnimatedContentScope, entry: NavBackStackEntry) {
        // Only LogoAndTitle is drawn, with no ColoredBackground beneath it.
        LogoAndTitle()
    }
}
