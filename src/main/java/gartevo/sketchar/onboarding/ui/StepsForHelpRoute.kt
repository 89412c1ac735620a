/*
 * Wraps the Steps for Help onboarding screen as a navigation destination that stores onNext and
 * passes it into StepsForHelpScreen when it renders.
 */
package gartevo.sketchar.onboarding.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import gartevo.sketchar.onboarding.ui.steps_for_help.StepsForHelpScreen

/**
 * Route для экрана "Steps for Help" (Шаги за помощью)
 */
class StepsForHelpRoute(
    private val onNext: () -> Unit,
) {

    /**
     * This requires an AnimatedContentScope receiver, so it runs within animated navigation
     * content.
     */
    @Composable
    @ExperimentalAnimationApi
    fun AnimatedContentScope.renderStepsForHelpScreen(
        entry: NavBackStackEntry,
    ) {
        StepsForHelpScreen(onNext)
    }
}
