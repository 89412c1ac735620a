/*
 * Picks the exit animation for the destination being left from its "OUT" string argument: a slide
 * plus fade, a fade alone, or none.
 */
package gartevo.sketchar.onboarding.ui

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeOut
import androidx.compose.ui.unit.IntOffset
import androidx.navigation.NavBackStackEntry

internal object ExitTransitionLambda : (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition {
        // Reads the initial state, which is the departing entry, so that entry's own argument
        // decides; a missing bundle or key means "NONE".
        val bundle = scope.initialState.arguments
        val exit = bundle?.getString("OUT") ?: "NONE"
        return when (exit) {
            "SLIDE" -> {
                val animationSpec = tween<IntOffset>(1000, easing = LinearOutSlowInEasing)
                // The negated offset moves content one full width to the left; the slide lasts
                // 1000 ms and the fade 700 ms.
                slideOutHorizontally(animationSpec, IntNegationLambda) + fadeOut(tween(700))
            }
            "FADE" -> {
                fadeOut(tween(700))
            }
            else -> {
                ExitTransition.None
            }
        }
    }
}
