/*
 * Callable wrapper that draws NewsScreen with its stored destination key, navigation callback and
 * view model, so the three values are captured once and the screen is composed by invoking the
 * object.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.Composable
import gartevo.sketchar.main.NewsViewModel
import gartevo.sketchar.navigation.Destination
import gartevo.sketchar.navigation.NavAction

class NewsScreenContent(
    private val navKey: Destination.News,
    private val onNavigationEvent: (suspend (NavAction) -> Unit),
    private val viewModel: NewsViewModel,
) {
    @Composable
    operator fun invoke() {
        NewsScreen(
            navKey,
            onNavigationEvent,
            viewModel,
        )
    }
}
