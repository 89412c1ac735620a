/*
 * Connects the Improve onboarding screen to navigation by capturing onNext and onChange once and
 * forwarding them unchanged each time renderImprovePage composes.
 */
package gartevo.sketchar.onboarding.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import gartevo.sketchar.onboarding.ui.improve.ImprovePage

/**
 * Route для экрана улучшений (Improve)
 */
class ImprovePageRoute(
    private val onNext: () -> Unit,
    private val onChange: (Int, Int) -> Unit
) {

    /**
     * This needs an AnimatedContentScope receiver, which is available inside animated navigation
     * content.
     */
    @Composable
    @ExperimentalAnimationApi
    fun AnimatedContentScope.renderImprovePage(
        entry: NavBackStackEntry,
    ) {
        ImprovePage(onNext, onChange)
    }
}
