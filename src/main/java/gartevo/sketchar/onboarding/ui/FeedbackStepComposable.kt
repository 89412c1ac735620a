/*
 * Supplies the content for one navigation destination as a callable object that renders
 * FeedBackPage with the stored next-click callback, the same as FeedbackComposable.
 */
package gartevo.sketchar.onboarding.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import gartevo.sketchar.onboarding.ui.feedback.FeedBackPage

internal class FeedbackStepComposable(private val onNextClick: () -> Unit) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        FeedBackPage(onNextClick)
    }
}
