/*
 * The forward tab transition ignores its scope and always returns the default tab transition, the
 * same one the predictive pop spec uses.
 */
package gartevo.sketchar.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.navigation3.scene.Scene

internal object DefaultTabTransitionSpec : Function1<AnimatedContentTransitionScope<Scene<*>>, ContentTransform> {
    override fun invoke(scope: AnimatedContentTransitionScope<Scene<*>>): ContentTransform {
        return TabTransitions.defaultTabTransition()
    }
}
