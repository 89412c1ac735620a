/*
 * Pop transition spec that ignores the animation scope and returns TabTransitions.tabTransition
 * for the stored tabs, with the new tab passed first and the current tab second.
 */
package gartevo.sketchar.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.navigation3.scene.Scene
import gartevo.sketchar.ChallengeNavigation

internal class TabOrderPopTransitionSpec(
    private val newTab: ChallengeNavigation.Destination,
    private val currentTab: ChallengeNavigation.Destination
) : Function1<AnimatedContentTransitionScope<Scene<*>>, ContentTransform> {
    override fun invoke(
        scope: AnimatedContentTransitionScope<Scene<*>>
    ): ContentTransform {
        return TabTransitions.tabTransition(newTab, currentTab)
    }
}
