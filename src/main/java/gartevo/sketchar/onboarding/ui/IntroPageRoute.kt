/*
 * Exposes the Intro onboarding screen as a navigation destination whose only job is to pass the
 * stored onNext callback into IntroPage.
 */
package gartevo.sketchar.onboarding.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import gartevo.sketchar.onboarding.ui.shared.IntroPage

/**
 * Route для экрана введения (Intro)
 */
class IntroPageRoute(
    private val onNext: () -> Unit,
) {

    /**
     * It can be called only when an AnimatedContentScope receiver is in scope.
     */
    @Composable
    @ExperimentalAnimationApi
    fun AnimatedContentScope.renderIntroPage(
        entry: NavBackStackEntry,
    ) {
        IntroPage(onNext)
    }
}
