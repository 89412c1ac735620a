/*
 * Supplies the enter animation for navigation destinations, picked per destination from a string
 * argument, so each route declares how it appears.
 */
package gartevo.sketchar.onboarding.ui

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInHorizontally
import androidx.navigation.NavBackStackEntry

internal object EnterTransitionProvider {
    // Chooses the enter animation from the target entry's "IN" argument
    val enterTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition =
    {
        when (targetState.arguments?.getString("IN")
            ?: "NONE"
        ) {
            "SLIDE" -> slideInHorizontally(
                animationSpec =
                tween(
                    durationMillis = 1000,
                    easing = LinearOutSlowInEasing
                ),
                initialOffsetX = SlideInOffset
            ) +
                    fadeIn(
                        tween(700), 0f
                    )
            "FADE" -> fadeIn(
                tween(700), 0f
            )
            else -> EnterTransition.None
        }
    }
}
