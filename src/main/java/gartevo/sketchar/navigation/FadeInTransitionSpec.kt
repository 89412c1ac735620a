/*
 * The incoming scene fades in over 500 milliseconds, and the outgoing scene gets no exit animation
 * of its own.
 */
package gartevo.sketchar.navigation

import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.togetherWith

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.core.tween
import androidx.navigation3.scene.Scene

internal object FadeInTransitionSpec : Function1<AnimatedContentTransitionScope<Scene<*>>, ContentTransform> {
    override fun invoke(scope: AnimatedContentTransitionScope<Scene<*>>): ContentTransform {
        // The tween uses its default easing, and ExitTransition.None adds nothing to the departing
        // side.
        return fadeIn(tween(durationMillis = 500)) togetherWith ExitTransition.None
    }
}
