/*
 * Wraps the Achieve onboarding screen as a navigation destination that holds the onNext callback
 * and passes it into AchievePage whenever the destination renders.
 */
package gartevo.sketchar.onboarding.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import gartevo.sketchar.onboarding.ui.achieve.AchievePage

/**
 * Route для экрана достижений (Achieve)
 */
class AchievePageRoute(
    private val onNext: () -> Unit,
) {

    /**
     * This is an extension on AnimatedContentScope, so it can be called only inside animated
     * navigation content.
     */
    @Composable
    @ExperimentalAnimationApi
    fun AnimatedContentScope.renderAchievePage(
        entry: NavBackStackEntry,
    ) {
        AchievePage(onNext)
    }
}
