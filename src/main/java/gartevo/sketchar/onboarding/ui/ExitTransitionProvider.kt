/*
 * Supplies the exit animation for navigation destinations, mirroring the enter provider but keyed
 * on the departing entry's own argument.
 */
package gartevo.sketchar.onboarding.ui

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideOutHorizontally
import androidx.navigation.NavBackStackEntry

internal object ExitTransitionProvider {
    // Chooses the exit animation from the initial entry's "OUT" argument
    val exitTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition =
    {
        when (initialState.arguments?.getString("OUT")
            ?: "NONE"
        ) {
            "SLIDE" -> slideOutHorizontally(
                animationSpec =
                tween(
                    durationMillis = 1000,
                    easing = LinearOutSlowInEasing
                ),
                targetOffsetX = SlideOutOffset
            ) +
                    fadeOut(
                        tween(700), 0f
                    )
            "FADE" -> fadeOut(
                tween(700), 0f
            )
            else -> ExitTransition.None
        }
    }
}
