/*
 * Composable lambda of shape (Composer, Int) -> Unit that renders LearnRoute. It hands LearnRoute
 * the suspending navigation callback, so route events reach the caller's navigation.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import gartevo.sketchar.navigation.NavAction

class NavigationContentRecomposer(
    private val onNavigationEvent: suspend (NavAction) -> Unit,
) : @Composable ((Composer, Int) -> Unit) {
    @Composable
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        LearnRoute(onNavigationEvent)
    }
}
