/*
 * Picks the enter animation for the destination being shown from its "IN" string argument: a slide
 * plus fade, a fade alone, or none.
 */
package gartevo.sketchar.onboarding.ui

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.ui.unit.IntOffset
import androidx.navigation.NavBackStackEntry

internal object EnterTransitionLambda : (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition {
        val bundle = scope.targetState.arguments
        // A missing bundle or key becomes "NONE", and any value not matched below gets no
        // animation.
        val enter = bundle?.getString("IN") ?: "NONE"
        return when (enter) {
            "SLIDE" -> {
                val animationSpec = tween<IntOffset>(1000, easing = LinearOutSlowInEasing)
                // The identity offset starts content one full width to the right; the slide lasts
                // 1000 ms and the fade 700 ms.
                slideInHorizontally(animationSpec, IntIdentityLambda) + fadeIn(tween(700))
            }
            "FADE" -> {
                fadeIn(tween(700))
            }
            else -> {
                EnterTransition.None
            }
        }
    }
}
