/*
 * Binds a next-click callback to LessonScreen: invoke takes the animation scope and back-stack
 * entry a nav destination supplies, uses neither, and composes the lesson screen with the
 * callback.
 */
package gartevo.sketchar.onboarding.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import gartevo.sketchar.onboarding.v4.beginner.LessonScreen

/** Route content that shows [LessonScreen] with the given next-click callback. */
internal class BeginnerPageNextStepLambda(
    private val onNextClick: () -> Unit,
) {

    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        LessonScreen(onNextClick)
    }
}
