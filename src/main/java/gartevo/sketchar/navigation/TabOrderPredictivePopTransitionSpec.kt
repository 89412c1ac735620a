/*
 * Predictive-back form of the pop spec that ignores both the scope and the swipe edge. A gesture
 * from either edge therefore gets the same TabTransitions.tabTransition(newTab, currentTab)
 * result.
 */
package gartevo.sketchar.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.navigation3.scene.Scene
import gartevo.sketchar.ChallengeNavigation

internal class TabOrderPredictivePopTransitionSpec(
    private val newTab: ChallengeNavigation.Destination,
    private val currentTab: ChallengeNavigation.Destination
) : Function2<AnimatedContentTransitionScope<Scene<*>>, Int, ContentTransform> {
    override fun invoke(
        scope: AnimatedContentTransitionScope<Scene<*>>,
        swipeEdge: Int
    ): ContentTransform {
        return TabTransitions.tabTransition(newTab, currentTab)
    }
}
