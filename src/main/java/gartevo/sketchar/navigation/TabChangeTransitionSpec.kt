/*
 * Builds the transform used when switching tabs. The new screen slides in horizontally over 300 ms
 * with FastOutSlowIn easing, and the old screen has no exit animation. The slide direction depends
 * on whether TabTransitions.isTabAfter(currentTab, newTab) holds, and that flag is logged before
 * the choice.
 */
package gartevo.sketchar.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.ui.unit.IntOffset
import androidx.navigation3.scene.Scene
import gartevo.sketchar.ChallengeNavigation
import gartevo.sketchar.base.TimberLogger

internal class TabChangeTransitionSpec(
    private val currentTab: ChallengeNavigation.Destination,
    private val newTab: ChallengeNavigation.Destination
) : Function1<AnimatedContentTransitionScope<Scene<*>>, ContentTransform> {
    override fun invoke(
        scope: AnimatedContentTransitionScope<Scene<*>>
    ): ContentTransform {
        val isGoingForward = TabTransitions.isTabAfter(currentTab, newTab)
        TimberLogger.logDebug(
            "createTabPopAnimation",
            isGoingForward.toString()
        )
        if (isGoingForward) {
            // initialOffsetX receives the full content width, so -it starts the screen one width
            // to the left. For example, width 1080 starts at x = -1080 and slides to 0.
            return slideInHorizontally(
                initialOffsetX = { -it },
                animationSpec = TweenSpec<IntOffset>(
                    durationMillis = 300,
                    easing = FastOutSlowInEasing
                )
            ).togetherWith(
                ExitTransition.None
            )
        } else {
            // A positive width starts the screen beyond the right edge, so it slides leftwards
            // into place.
            return slideInHorizontally(
                initialOffsetX = { it },
                animationSpec = TweenSpec<IntOffset>(
                    durationMillis = 300,
                    easing = FastOutSlowInEasing
                )
            ).togetherWith(
                ExitTransition.None
            )
        }
    }
}
