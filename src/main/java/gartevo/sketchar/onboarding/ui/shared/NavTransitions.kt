/*
 * Supplies a pair of one-second horizontal slides for back-stack pops; both move leftward, so the
 * incoming and outgoing screens travel together.
 */
package gartevo.sketchar.onboarding.ui.shared

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.navigation.NavBackStackEntry

/**
 * The offset lambda receives the full width, so the screen starts one width to the right and
 * slides to zero.
 */
val popEnterTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition = {
    slideInHorizontally(
        animationSpec = tween(1_000, easing = androidx.compose.animation.core.L.b),
        initialOffsetX = { it },
    )
}

/**
 * Negating the width makes the screen end one width to the left.
 */
val popExitTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition = {
    slideOutHorizontally(
        animationSpec = tween(1_000, easing = androidx.compose.animation.core.L.b),
        targetOffsetX = { -it },
    )
}
