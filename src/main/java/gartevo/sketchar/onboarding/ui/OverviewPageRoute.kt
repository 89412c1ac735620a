/*
 * Makes the Overview onboarding screen a navigation destination. The route owns only the onNext
 * callback and delivers it to OverviewPage during composition.
 */
package gartevo.sketchar.onboarding.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import gartevo.sketchar.onboarding.ui.overview.OverviewPage

/**
 * Route для экрана обзора (Overview)
 */
class OverviewPageRoute(
    private val onNext: () -> Unit,
) {

    @Composable
    @ExperimentalAnimationApi
    fun AnimatedContentScope.renderOverviewPage(
        entry: NavBackStackEntry,
    ) {
        // The callback is forwarded as it is, with nothing wrapped around it.
        OverviewPage(onNext)
    }
}
