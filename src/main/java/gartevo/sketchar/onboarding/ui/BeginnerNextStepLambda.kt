/*
 * Holds a next-click callback and exposes a composable invoke with the destination content
 * parameters; it discards the animation scope and back-stack entry and shows the beginner
 * ContinueButton bound to that callback.
 */
package gartevo.sketchar.onboarding.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import gartevo.sketchar.onboarding.v4.beginner.OnboardingBeginnerComponents

/** Route content that shows [ContinueButton] with the given next-click callback. */
internal class BeginnerNextStepLambda(
    private val onNextClick: () -> Unit,
) {

    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        OnboardingBeginnerComponents.ContinueButton(onNextClick)
    }
}
