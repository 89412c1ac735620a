/*
 * Adapts the Answer onboarding screen to navigation. The constructor captures onNext, and
 * renderAnswerPage passes it straight into AnswerPage.
 */
package gartevo.sketchar.onboarding.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import gartevo.sketchar.onboarding.ui.shared.AnswerPage

/**
 * Route для экрана ответов (Answer)
 */
class AnswerPageRoute(
    private val onNext: () -> Unit,
) {

    @Composable
    @ExperimentalAnimationApi
    fun AnimatedContentScope.renderAnswerPage(
        entry: NavBackStackEntry,
    ) {
        // The route keeps no state of its own, so each recomposition forwards the same stored
        // callback.
        AnswerPage(onNext)
    }
}
