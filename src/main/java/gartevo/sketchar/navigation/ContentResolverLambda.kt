/*
 * Composable wrapper that shows the learn route and passes every navigation action it emits to the
 * resolver.
 */
package gartevo.sketchar.navigation

import androidx.compose.runtime.Composable
import gartevo.sketchar.navigation.content.LearnRoute

class ContentResolverLambda(private val navigationEventHandler: ContentResolver) {
    @Composable
    operator fun invoke() {
        LearnRoute { navigationEventHandler.handleNavigationEvent(it) }
    }
}
