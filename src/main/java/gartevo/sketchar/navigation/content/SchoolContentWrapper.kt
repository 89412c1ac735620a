/*
 * Composable wrapper that shows LearnScreen for the school view model and passes the navigation
 * callback through unchanged.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.Composable
import gartevo.sketchar.learn.SchoolViewModel
import gartevo.sketchar.navigation.NavAction

private class SchoolContentWrapper(
    private val onNavigationEvent: suspend (NavAction) -> Unit,
    private val viewModel: SchoolViewModel,
) {
    @Composable
    operator fun invoke() {
        LearnScreen(onNavigationEvent = onNavigationEvent, viewModel = viewModel)
    }
}
