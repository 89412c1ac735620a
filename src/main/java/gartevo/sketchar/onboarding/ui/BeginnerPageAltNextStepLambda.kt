/*
 * Stores a next-click callback for use as destination content; its composable invoke ignores the
 * animation scope and back-stack entry and draws ExamResultScreen.Content, which receives the
 * callback.
 */
package gartevo.sketchar.onboarding.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import gartevo.sketchar.onboarding.v4.beginner.ExamResultScreen

/** Route content that shows [Content] with the given next-click callback. */
internal class BeginnerPageAltNextStepLambda(
    private val onNextClick: () -> Unit,
) {

    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        ExamResultScreen.Content(onNextClick)
    }
}
