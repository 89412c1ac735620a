/*
 * Wraps CourseOverviewScreen as a composable navigation destination. It ignores the animation
 * scope and back-stack entry and passes only the stored next-click callback.
 */
package gartevo.sketchar.onboarding.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import gartevo.sketchar.onboarding.ui.overview.CourseOverviewScreen

class OverviewScreenContent(
    private val onNextClick: () -> Unit
) {

    @Composable
    operator fun invoke(scope: AnimatedContentScope, it: NavBackStackEntry) {
        CourseOverviewScreen(onNextClick)
    }

}
