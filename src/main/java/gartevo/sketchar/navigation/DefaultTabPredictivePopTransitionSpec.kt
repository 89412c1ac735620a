/*
 * The predictive-back pop transition ignores both its scope and the swipe edge, so a pop from
 * either edge plays the default tab transition.
 */
package gartevo.sketchar.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.navigation3.scene.Scene

internal object DefaultTabPredictivePopTransitionSpec : Function2<AnimatedContentTransitionScope<Scene<*>>, Int, ContentTransform> {
    override fun invoke(scope: AnimatedContentTransitionScope<Scene<*>>, swipeEdge: Int): ContentTransform {
        return TabTransitions.defaultTabTransition()
    }
}
