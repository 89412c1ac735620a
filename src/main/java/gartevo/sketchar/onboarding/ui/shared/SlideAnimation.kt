/*
 * Defines horizontal slide transitions for navigation destinations and a NavGraphBuilder helper
 * that registers a route with them. The entering screen slides in from the right edge and the
 * leaving one slides out to the left, each over 1000 ms with decelerating easing.
 */
package gartevo.sketchar.onboarding.ui.shared

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

/**
 * The offset lambda returns the full width, so the screen starts one width to the right and slides
 * to its resting place.
 */
val popEnterTransition: (AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition) = {
    slideInHorizontally(
        animationSpec = tween(
            durationMillis = 1000,
            easing = LinearOutSlowInEasing,
            delayMillis = 0
        )
    ) { it }

}

/**
 * Returning the negated width moves the leaving screen fully off the left edge.
 */
val popExitTransition: (AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition) =
    {
        slideOutHorizontally(
            animationSpec = tween(
                durationMillis = 1000,
                easing = LinearOutSlowInEasing,
                delayMillis = 0
            )
        ) { -it }

    }

/**
 * Uses the same enter and exit lambdas for both push and pop, so going back slides screens in the
 * same direction as going forward.
 */
@ExperimentalAnimationApi
fun NavGraphBuilder.slideComposable(
    route: String,
    arguments: List<NamedNavArgument> = emptyList(),
    content: @Composable() (AnimatedContentScope.(entry: NavBackStackEntry) -> Unit)
) =
    composable(
        route = route,
        arguments = arguments,
        enterTransition = popEnterTransition,
        exitTransition = popExitTransition,
        popEnterTransition = popEnterTransition,
        popExitTransition = popExitTransition,
        content = content
    )
